/*
 * Only getInstance_ can create it, through the private constructor. The Context is stored in
 * context_; rebind later replaces it and runs the empty init_ again.
 */
package com.sellero.shop.fragment.hybrid.handler;

import android.content.Context;

public final class OpenActivityHandler_ extends OpenActivityHandler {
    private Context context_;

    private OpenActivityHandler_(Context context) {
        context_ = context;
        init_();
    }

    public static OpenActivityHandler_ getInstance_(Context context) {
        return new OpenActivityHandler_(context);
    }

    private void init_() {
    }

    public void rebind(Context context) {
        context_ = context;
        init_();
    }
}
