/*
 * Built only through create, with rootContext mirrored into the inherited context field at
 * construction and whenever setContext is called.
 */
package com.sellero.shop.adapter;

import android.content.Context;

public final class OrderWaitReceiveAdapter_ extends OrderWaitReceiveAdapter {


    private Context rootContext;

    private OrderWaitReceiveAdapter_(Context context) {
        this.rootContext = context;
        initContext();
    }

    public static OrderWaitReceiveAdapter_ create(Context context) {
        return new OrderWaitReceiveAdapter_(context);
    }

    private void initContext() {
        context = rootContext;
    }

    public void setContext(Context context) {
        // Stored before initContext runs, so the inherited field is given the new context, not the
        // previous one.
        this.rootContext = context;
        initContext();
    }

}
