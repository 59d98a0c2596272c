/*
 * Context-bound OpenShopHandler: getInstance_ creates a new instance on each call, and rebind
 * replaces the stored context and reruns the empty init_.
 */
package com.sellero.shop.fragment.hybrid.handler;

import android.content.Context;

public final class OpenShopHandler_ extends OpenShopHandler {
    private Context context_;

    private OpenShopHandler_(Context context) {
        context_ = context;
        init_();
    }

    public static OpenShopHandler_ getInstance_(Context context) {
        return new OpenShopHandler_(context);
    }

    private void init_() {

    }

    public void rebind(Context context) {
        context_ = context;
        init_();
    }

}
