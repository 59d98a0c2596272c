/*
 * getInstance_ is the only way in, through the private constructor. The Context is kept in
 * context_; rebind swaps it and runs the empty init_.
 */
package com.sellero.shop.fragment.hybrid.handler;

import android.content.Context;

public final class OpenPayHandler_ extends OpenPayHandler {
    private Context context_;

    private OpenPayHandler_(Context context) {
        context_ = context;
        init_();
    }

    public static OpenPayHandler_ getInstance_(Context context) {
        return new OpenPayHandler_(context);
    }

    private void init_() {
    }

    public void rebind(Context context) {
        context_ = context;
        init_();
    }
}
