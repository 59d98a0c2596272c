/*
 * Concrete subclass obtained through create. The private constructor and setContext both store the
 * Context in hostContext_, and initContext copies it into context before rows are built.
 */
package com.sellero.shop.adapter;

import android.content.Context;

public final class SubordinateChildItemAdapter_ extends SubordinateChildItemAdapter {
    private Context hostContext_;

    private SubordinateChildItemAdapter_(Context context) {
        hostContext_ = context;
        initContext();
    }

    public static SubordinateChildItemAdapter_ create(Context context) {
        return new SubordinateChildItemAdapter_(context);
    }

    private void initContext() {
        context = hostContext_;
    }

    public void setContext(Context context) {
        hostContext_ = context;
        initContext();
    }
}
