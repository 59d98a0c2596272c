/*
 * Built only through create; the private rootContext is copied into the inherited context field at
 * construction and each time setContext runs.
 */
package com.sellero.shop.adapter;

import android.content.Context;

public final class OrderReadyToPayShopItemAdapter_ extends OrderReadyToPayShopItemAdapter {


    private Context rootContext;

    private OrderReadyToPayShopItemAdapter_(Context context) {
        this.rootContext = context;
        initContext();
    }

    public static OrderReadyToPayShopItemAdapter_ create(Context context) {
        return new OrderReadyToPayShopItemAdapter_(context);
    }

    private void initContext() {
        context = rootContext;
    }

    public void setContext(Context context) {
        // Set before initContext so the inherited field receives this context rather than the one
        // held before the call.
        this.rootContext = context;
        initContext();
    }

}
