/*
 * Subclass obtainable only via getInstance_. It keeps its own context_, which rebind resets before
 * calling the empty init_ again.
 */
package com.sellero.shop.fragment.hybrid.handler;

import android.content.Context;

public final class BackOrderListHandler_
    extends BackOrderListHandler
{

    private Context context_;

    private BackOrderListHandler_(Context context) {
        context_ = context;
        init_();
    }

    public static BackOrderListHandler_ getInstance_(Context context) {
        return new BackOrderListHandler_(context);
    }

    private void init_() {

    }

    public void rebind(Context context) {
        context_ = context;
        init_();
    }

}
