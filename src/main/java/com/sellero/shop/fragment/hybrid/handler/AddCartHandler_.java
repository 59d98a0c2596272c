/*
 * Subclass reachable only via getInstance_. It stores the given context in its own context_ field;
 * rebind replaces that field and calls the empty init_ again.
 */
package com.sellero.shop.fragment.hybrid.handler;

import android.content.Context;

public final class AddCartHandler_
    extends AddCartHandler
{

    private Context context_;

    private AddCartHandler_(Context context) {
        context_ = context;
        init_();
    }

    public static AddCartHandler_ getInstance_(Context context) {
        return new AddCartHandler_(context);
    }

    private void init_() {

    }

    public void rebind(Context context) {
        context_ = context;
        init_();
    }

}
