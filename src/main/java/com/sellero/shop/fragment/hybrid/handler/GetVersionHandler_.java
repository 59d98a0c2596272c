/*
 * Instances come only from the static getInstance_ factory. The Context is kept in the private
 * field context_ and can be replaced through rebind, which calls the empty init_ again.
 */
package com.sellero.shop.fragment.hybrid.handler;

import android.content.Context;

public final class GetVersionHandler_ extends GetVersionHandler {
    private Context context_;

    private GetVersionHandler_(Context context) {
        context_ = context;
        init_();
    }

    public static GetVersionHandler_ getInstance_(Context context) {
        return new GetVersionHandler_(context);
    }

    private void init_() {
    }

    public void rebind(Context context) {
        context_ = context;
        init_();
    }
}
