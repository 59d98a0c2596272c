/*
 * Creates ToastHandler instances bound to a Context. getInstance_ builds a new object on every
 * call, and rebind replaces the stored context and reruns the empty init_.
 */
package com.sellero.shop.fragment.hybrid.handler;

import android.content.Context;

public final class ToastHandler_
        extends ToastHandler
{

    private Context context_;

    private ToastHandler_(Context context) {
        context_ = context;
        init_();
    }

    public static ToastHandler_ getInstance_(Context context) {
        return new ToastHandler_(context);
    }

    private void init_() {
    }

    public void rebind(Context context) {
        context_ = context;
        init_();
    }

}
