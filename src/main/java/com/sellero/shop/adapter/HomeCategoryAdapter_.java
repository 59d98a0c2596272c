/*
 * Builds the adapter around a given Context and copies that Context into the inherited injected
 * field; setContext later replaces both in the same way.
 */
package com.sellero.shop.adapter;

import android.content.Context;

public final class HomeCategoryAdapter_ extends HomeCategoryAdapter {
    private Context context21;

    /**
     * The constructor is private, so instances come only from newInstance.
     */
    private HomeCategoryAdapter_(Context context) {
        context21 = context;
        injectContext();
    }

    public static HomeCategoryAdapter_ newInstance(Context context) {
        return new HomeCategoryAdapter_(context);
    }

    private void injectContext() {
        context = context21;
    }

    public void setContext(Context context) {
        context21 = context;
        injectContext();
    }
}
