/*
 * Context-bound OpenUrlForResultHandler: getInstance_ creates a fresh instance on each call, and
 * rebind replaces the stored context and reruns the empty init_.
 */
package com.sellero.shop.fragment.hybrid.handler;

import android.content.Context;

public final class OpenUrlForResultHandler_ extends OpenUrlForResultHandler {
    private Context context_;

    private OpenUrlForResultHandler_(Context context) {
        context_ = context;
        init_();
    }

    public static OpenUrlForResultHandler_ getInstance_(Context context) {
        return new OpenUrlForResultHandler_(context);
    }

    private void init_() {

    }

    public void rebind(Context context) {
        context_ = context;
        init_();
    }

}
