/*
 * Subclass made only through getInstance_. It keeps a separate context_ that rebind replaces
 * before rerunning the empty init_.
 */
package com.sellero.shop.fragment.hybrid.handler;

import android.content.Context;

public final class CloseHandler_
    extends CloseHandler
{

    private Context context_;

    private CloseHandler_(Context context) {
        context_ = context;
        init_();
    }

    public static CloseHandler_ getInstance_(Context context) {
        return new CloseHandler_(context);
    }

    private void init_() {

    }

    public void rebind(Context context) {
        context_ = context;
        init_();
    }

}
