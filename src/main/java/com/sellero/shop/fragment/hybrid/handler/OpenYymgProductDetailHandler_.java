/*
 * Thin subclass of OpenYymgProductDetailHandler made through getInstance_, which keeps the Context
 * in context_; rebind swaps it and reruns init_, which sets nothing here.
 */
package com.sellero.shop.fragment.hybrid.handler;

import android.content.Context;

public final class OpenYymgProductDetailHandler_
    extends OpenYymgProductDetailHandler
{

    private Context context_;

    private OpenYymgProductDetailHandler_(Context context) {
        context_ = context;
        init_();
    }

    public static OpenYymgProductDetailHandler_ getInstance_(Context context) {
        return new OpenYymgProductDetailHandler_(context);
    }

    private void init_() {
    }

    public void rebind(Context context) {
        context_ = context;
        init_();
    }

}
