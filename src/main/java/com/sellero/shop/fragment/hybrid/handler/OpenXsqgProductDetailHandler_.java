/*
 * Thin subclass of OpenXsqgProductDetailHandler made through getInstance_, which keeps the given
 * Context in context_; rebind swaps that context and reruns init_, which sets nothing here.
 */
package com.sellero.shop.fragment.hybrid.handler;

import android.content.Context;

public final class OpenXsqgProductDetailHandler_
    extends OpenXsqgProductDetailHandler
{

    private Context context_;

    private OpenXsqgProductDetailHandler_(Context context) {
        context_ = context;
        init_();
    }

    public static OpenXsqgProductDetailHandler_ getInstance_(Context context) {
        return new OpenXsqgProductDetailHandler_(context);
    }

    private void init_() {
    }

    public void rebind(Context context) {
        context_ = context;
        init_();
    }

}
