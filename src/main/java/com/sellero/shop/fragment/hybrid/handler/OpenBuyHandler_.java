/*
 * Built through getInstance_ via a private constructor. The Context sits in context_, and rebind
 * replaces it; init_ runs each time and is empty.
 */
package com.sellero.shop.fragment.hybrid.handler;

import android.content.Context;

public final class OpenBuyHandler_ extends OpenBuyHandler {
    private Context context_;

    private OpenBuyHandler_(Context context) {
        context_ = context;
        init_();
    }

    public static OpenBuyHandler_ getInstance_(Context context) {
        return new OpenBuyHandler_(context);
    }

    private void init_() {
    }

    public void rebind(Context context) {
        context_ = context;
        init_();
    }
}
