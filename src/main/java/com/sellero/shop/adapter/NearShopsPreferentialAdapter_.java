/*
 * Built only through create, this subclass keeps the inherited context field matching rootContext,
 * copying it at construction and on each setContext call.
 */
package com.sellero.shop.adapter;

import android.content.Context;

public final class NearShopsPreferentialAdapter_ extends NearShopsPreferentialAdapter {


    private Context rootContext;

    private NearShopsPreferentialAdapter_(Context context) {
        this.rootContext = context;
        initContext();
    }

    public static NearShopsPreferentialAdapter_ create(Context context) {
        return new NearShopsPreferentialAdapter_(context);
    }

    private void initContext() {
        context = rootContext;
    }

    public void setContext(Context context) {
        // Stored before initContext so the copy made there carries the new context, not the one
        // set previously.
        this.rootContext = context;
        initContext();
    }

}
