/*
 * Made only via getInstance_ and the private constructor. context_ holds the given Context; rebind
 * replaces it, then calls the empty init_.
 */
package com.sellero.shop.fragment.hybrid.handler;

import android.content.Context;

public final class OpenLiveHandler_ extends OpenLiveHandler {
    private Context context_;

    private OpenLiveHandler_(Context context) {
        context_ = context;
        init_();
    }

    public static OpenLiveHandler_ getInstance_(Context context) {
        return new OpenLiveHandler_(context);
    }

    private void init_() {
    }

    public void rebind(Context context) {
        context_ = context;
        init_();
    }
}
