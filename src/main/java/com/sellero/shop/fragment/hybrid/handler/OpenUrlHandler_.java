/*
 * Context-bound OpenUrlHandler: getInstance_ creates a new instance on each call, and rebind
 * replaces the stored context and reruns the empty init_.
 */
package com.sellero.shop.fragment.hybrid.handler;

import android.content.Context;

public final class OpenUrlHandler_ extends OpenUrlHandler {
    private Context context_;

    private OpenUrlHandler_(Context context) {
        context_ = context;
        init_();
    }

    public static OpenUrlHandler_ getInstance_(Context context) {
        return new OpenUrlHandler_(context);
    }

    private void init_() {

    }

    public void rebind(Context context) {
        context_ = context;
        init_();
    }

}
