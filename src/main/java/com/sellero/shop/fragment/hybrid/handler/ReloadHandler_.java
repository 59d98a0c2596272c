/*
 * Thin subclass of ReloadHandler made through getInstance_, which stores the Context in context_;
 * rebind replaces it and reruns init_, which sets nothing.
 */
package com.sellero.shop.fragment.hybrid.handler;

import android.content.Context;

public final class ReloadHandler_
    extends ReloadHandler
{

    private Context context_;

    private ReloadHandler_(Context context) {
        context_ = context;
        init_();
    }

    public static ReloadHandler_ getInstance_(Context context) {
        return new ReloadHandler_(context);
    }

    private void init_() {
    }

    public void rebind(Context context) {
        context_ = context;
        init_();
    }

}
