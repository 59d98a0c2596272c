/*
 * Built only through create, keeping the inherited context field equal to rootContext by copying
 * it in the constructor and in setContext.
 */
package com.sellero.shop.adapter;

import android.content.Context;

public final class OrderReadyToPayAdapter_ extends OrderReadyToPayAdapter {


    private Context rootContext;

    private OrderReadyToPayAdapter_(Context context) {
        this.rootContext = context;
        initContext();
    }

    public static OrderReadyToPayAdapter_ create(Context context) {
        return new OrderReadyToPayAdapter_(context);
    }

    private void initContext() {
        context = rootContext;
    }

    public void setContext(Context context) {
        // This ordering is needed: initContext reads rootContext, so it must already hold the new
        // context.
        this.rootContext = context;
        initContext();
    }

}
