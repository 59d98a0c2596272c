/*
 * Subclass made only through getInstance_. It holds its own context_ field, which rebind
 * overwrites before rerunning init_; init_ is empty, so nothing else changes.
 */
package com.sellero.shop.fragment.hybrid.handler;

import android.content.Context;

public final class BackNoShipOrderListHandler_
    extends BackNoShipOrderListHandler
{

    private Context context_;

    private BackNoShipOrderListHandler_(Context context) {
        context_ = context;
        init_();
    }

    public static BackNoShipOrderListHandler_ getInstance_(Context context) {
        return new BackNoShipOrderListHandler_(context);
    }

    private void init_() {

    }

    public void rebind(Context context) {
        context_ = context;
        init_();
    }

}
