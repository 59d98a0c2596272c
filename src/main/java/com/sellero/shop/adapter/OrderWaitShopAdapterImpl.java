package com.sellero.shop.adapter;

import android.content.Context;

/**
 * Instances come only from create. The constructor copies the context into the inherited field
 * before any view is created.
 */
public final class OrderWaitShopAdapterImpl extends OrderWaitShopAdapter {


    private Context rootContext;

    private OrderWaitShopAdapterImpl(Context context) {
        this.rootContext = context;
        initContext();
    }

    public static OrderWaitShopAdapterImpl create(Context context) {
        return new OrderWaitShopAdapterImpl(context);
    }

    private void initContext() {
        context = rootContext;
    }

    public void setContext(Context context) {
        this.rootContext = context;
        initContext();
    }

}
