/*
 * The private constructor is reachable only through getInstance_. It stores the Context in
 * context_; rebind replaces it, and both run the empty init_.
 */
package com.sellero.shop.fragment.hybrid.handler;

import android.content.Context;

public final class OpenGoodsShowHandler_ extends OpenGoodsShowHandler {
    private Context context_;

    private OpenGoodsShowHandler_(Context context) {
        context_ = context;
        init_();
    }

    public static OpenGoodsShowHandler_ getInstance_(Context context) {
        return new OpenGoodsShowHandler_(context);
    }

    private void init_() {
    }

    public void rebind(Context context) {
        context_ = context;
        init_();
    }
}
