/*
 * Built only through create, which mirrors rootContext into the inherited context field, as
 * setContext does again for each later context.
 */
package com.sellero.shop.adapter;

import android.content.Context;

public final class OrderReadyToPayShopNameAdapter_ extends OrderReadyToPayShopNameAdapter {


    private Context rootContext;

    private OrderReadyToPayShopNameAdapter_(Context context) {
        this.rootContext = context;
        initContext();
    }

    public static OrderReadyToPayShopNameAdapter_ create(Context context) {
        return new OrderReadyToPayShopNameAdapter_(context);
    }

    private void initContext() {
        context = rootContext;
    }

    public void setContext(Context context) {
        // Must come before initContext, which copies the current rootContext; reversing the lines
        // leaves the old context in place.
        this.rootContext = context;
        initContext();
    }

}
