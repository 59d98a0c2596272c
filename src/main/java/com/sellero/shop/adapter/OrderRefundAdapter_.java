/*
 * Built only through create; rootContext is copied into the inherited context field in the
 * constructor and again in setContext.
 */
package com.sellero.shop.adapter;

import android.content.Context;

public final class OrderRefundAdapter_ extends OrderRefundAdapter {


    private Context rootContext;

    private OrderRefundAdapter_(Context context) {
        this.rootContext = context;
        initContext();
    }

    public static OrderRefundAdapter_ create(Context context) {
        return new OrderRefundAdapter_(context);
    }

    private void initContext() {
        context = rootContext;
    }

    public void setContext(Context context) {
        // Assigned first since initContext copies rootContext as it is at call time.
        this.rootContext = context;
        initContext();
    }

}
