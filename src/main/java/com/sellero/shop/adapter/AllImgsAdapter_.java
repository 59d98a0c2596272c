/*
 * Concrete subclass used to get an instance. create and setContext store the Context in
 * hostContext_, then copy it into the inherited context field through initContext.
 */
package com.sellero.shop.adapter;

import android.content.Context;

public final class AllImgsAdapter_ extends AllImgsAdapter {
    private Context hostContext_;

    private AllImgsAdapter_(Context context) {
        hostContext_ = context;
        initContext();
    }

    public static AllImgsAdapter_ create(Context context) {
        return new AllImgsAdapter_(context);
    }

    private void initContext() {
        context = hostContext_;
    }

    public void setContext(Context context) {
        hostContext_ = context;
        initContext();
    }
}
