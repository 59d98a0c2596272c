/*
 * Built only through create; rootContext is copied into the inherited context field when
 * constructed and again whenever setContext is called.
 */
package com.sellero.shop.adapter;

import android.content.Context;

public final class NearShopsListAdapter_ extends NearShopsListAdapter {


    private Context rootContext;

    private NearShopsListAdapter_(Context context) {
        this.rootContext = context;
        initContext();
    }

    public static NearShopsListAdapter_ create(Context context) {
        return new NearShopsListAdapter_(context);
    }

    private void initContext() {
        context = rootContext;
    }

    public void setContext(Context context) {
        // Must precede initContext, which copies the current rootContext, or the inherited field
        // keeps the old context.
        this.rootContext = context;
        initContext();
    }

}
