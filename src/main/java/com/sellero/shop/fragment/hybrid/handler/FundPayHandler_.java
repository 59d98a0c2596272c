/*
 * Subclass created only by getInstance_. It stores the given context in context_, which rebind
 * resets before calling the empty init_ again.
 */
package com.sellero.shop.fragment.hybrid.handler;

import android.content.Context;

public final class FundPayHandler_
    extends FundPayHandler
{

    private Context context_;

    private FundPayHandler_(Context context) {
        context_ = context;
        init_();
    }

    public static FundPayHandler_ getInstance_(Context context) {
        return new FundPayHandler_(context);
    }

    private void init_() {

    }

    public void rebind(Context context) {
        context_ = context;
        init_();
    }

}
