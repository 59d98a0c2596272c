/*
 * Final subclass with a private constructor reached via getInstance_. It keeps the Context in
 * context_; rebind replaces it later, and init_, which is empty, runs after each assignment.
 */
package com.sellero.shop.fragment.hybrid.handler;

import android.content.Context;

public final class OpenProductDetailHandler_ extends OpenProductDetailHandler {
    private Context context_;

    private OpenProductDetailHandler_(Context context) {
        context_ = context;
        init_();
    }

    public static OpenProductDetailHandler_ getInstance_(Context context) {
        return new OpenProductDetailHandler_(context);
    }

    private void init_() {
    }

    public void rebind(Context context) {
        context_ = context;
        init_();
    }
}
