/*
 * Concrete subclass built by create, which passes the Context to the superclass constructor and
 * keeps it in hostContext_. init is empty, so setContext only updates hostContext_.
 */
package com.sellero.shop.adapter;

import android.content.Context;

public final class CategoryAdapter_ extends CategoryAdapter {
    private Context hostContext_;

    private CategoryAdapter_(Context context) {
        super(context);
        hostContext_ = context;
        init();
    }

    public static CategoryAdapter_ create(Context context) {
        return new CategoryAdapter_(context);
    }

    private void init() {
    }

    public void setContext(Context context) {
        hostContext_ = context;
        init();
    }
}
