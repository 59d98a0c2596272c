/*
 * Builds the adapter around a given Context and copies it into the inherited injected field;
 * setContext replaces both the same way.
 */
package com.sellero.shop.adapter;

import android.content.Context;

public final class NearShopsAdapter_ extends NearShopsAdapter {
    private Context context19;

    /**
     * The constructor is private, so instances come only from newInstance.
     */
    private NearShopsAdapter_(Context context) {
        context19 = context;
        injectContext();
    }

    public static NearShopsAdapter_ newInstance(Context context) {
        return new NearShopsAdapter_(context);
    }

    private void injectContext() {
        context = context19;
    }

    public void setContext(Context context) {
        context19 = context;
        injectContext();
    }
}
