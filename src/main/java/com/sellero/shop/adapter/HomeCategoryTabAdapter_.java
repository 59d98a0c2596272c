/*
 * Concrete subclass that provides context. create calls the private constructor, which, like
 * setContext, keeps the Context in hostContext_ and then copies it into the inherited field.
 */
package com.sellero.shop.adapter;

import android.content.Context;

public final class HomeCategoryTabAdapter_ extends HomeCategoryTabAdapter {
    private Context hostContext_;

    private HomeCategoryTabAdapter_(Context context) {
        hostContext_ = context;
        initContext();
    }

    public static HomeCategoryTabAdapter_ create(Context context) {
        return new HomeCategoryTabAdapter_(context);
    }

    private void initContext() {
        context = hostContext_;
    }

    public void setContext(Context context) {
        hostContext_ = context;
        initContext();
    }
}
