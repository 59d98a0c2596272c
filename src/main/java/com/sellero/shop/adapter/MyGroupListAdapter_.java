/*
 * Built only through create, keeping the inherited context field equal to rootContext by copying
 * it in the constructor and in setContext.
 */
package com.sellero.shop.adapter;

import android.content.Context;

public final class MyGroupListAdapter_ extends MyGroupListAdapter {
    private Context rootContext;

    private MyGroupListAdapter_(Context context) {
        rootContext = context;
        applyContext();
    }

    public static MyGroupListAdapter_ create(Context context) {
        return new MyGroupListAdapter_(context);
    }

    private void applyContext() {
        context = rootContext;
    }

    public void setContext(Context context) {
        // Assigned first because applyContext reads rootContext; swapping the two lines would copy
        // the previous value.
        rootContext = context;
        applyContext();
    }
}
