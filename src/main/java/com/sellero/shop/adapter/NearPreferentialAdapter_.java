/*
 * Builds the adapter around a given Context and copies it into the inherited injected field;
 * setContext later replaces both the same way.
 */
package com.sellero.shop.adapter;

import android.content.Context;

public final class NearPreferentialAdapter_ extends NearPreferentialAdapter {
    private Context context20;

    /**
     * The constructor is private, so instances come only from newInstance.
     */
    private NearPreferentialAdapter_(Context context) {
        context20 = context;
        injectContext();
    }

    public static NearPreferentialAdapter_ newInstance(Context context) {
        return new NearPreferentialAdapter_(context);
    }

    private void injectContext() {
        context = context20;
    }

    public void setContext(Context context) {
        context20 = context;
        injectContext();
    }
}
