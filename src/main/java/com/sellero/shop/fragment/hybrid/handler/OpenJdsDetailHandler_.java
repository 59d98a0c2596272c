/*
 * Instances come from getInstance_, which calls the private constructor. The Context is stored in
 * context_; rebind overwrites it and reruns init_, which is empty.
 */
package com.sellero.shop.fragment.hybrid.handler;

import android.content.Context;

public final class OpenJdsDetailHandler_ extends OpenJdsDetailHandler {
    private Context context_;

    private OpenJdsDetailHandler_(Context context) {
        context_ = context;
        init_();
    }

    public static OpenJdsDetailHandler_ getInstance_(Context context) {
        return new OpenJdsDetailHandler_(context);
    }

    private void init_() {
    }

    public void rebind(Context context) {
        context_ = context;
        init_();
    }
}
