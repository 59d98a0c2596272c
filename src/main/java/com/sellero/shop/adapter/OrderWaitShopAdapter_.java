/*
 * Built only through create; the inherited context field is kept equal to rootContext by the
 * constructor and by setContext.
 */
package com.sellero.shop.adapter;

import android.content.Context;

public final class OrderWaitShopAdapter_ extends OrderWaitShopAdapter {


    private Context rootContext;

    private OrderWaitShopAdapter_(Context context) {
        this.rootContext = context;
        initContext();
    }

    public static OrderWaitShopAdapter_ create(Context context) {
        return new OrderWaitShopAdapter_(context);
    }

    private void initContext() {
        context = rootContext;
    }

    public void setContext(Context context) {
        // The order matters because initContext copies rootContext at the moment it is called.
        this.rootContext = context;
        initContext();
    }

}
