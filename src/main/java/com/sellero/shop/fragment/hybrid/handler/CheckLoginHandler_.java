/*
 * Subclass reachable only through getInstance_. It holds its own context_, which rebind overwrites
 * before calling the empty init_.
 */
package com.sellero.shop.fragment.hybrid.handler;

import android.content.Context;

public final class CheckLoginHandler_
    extends CheckLoginHandler
{

    private Context context_;

    private CheckLoginHandler_(Context context) {
        context_ = context;
        init_();
    }

    public static CheckLoginHandler_ getInstance_(Context context) {
        return new CheckLoginHandler_(context);
    }

    private void init_() {

    }

    public void rebind(Context context) {
        context_ = context;
        init_();
    }

}
