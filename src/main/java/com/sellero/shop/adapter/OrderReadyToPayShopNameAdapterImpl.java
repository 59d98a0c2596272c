package com.sellero.shop.adapter;

import android.content.Context;

/**
 * Instances come only from create. initContext keeps the inherited context in step with
 * rootContext, which row views are built from.
 */
public final class OrderReadyToPayShopNameAdapterImpl extends OrderReadyToPayShopNameAdapter {


    private Context rootContext;

    private OrderReadyToPayShopNameAdapterImpl(Context context) {
        this.rootContext = context;
        initContext();
    }

    public static OrderReadyToPayShopNameAdapterImpl create(Context context) {
        return new OrderReadyToPayShopNameAdapterImpl(context);
    }

    private void initContext() {
        context = rootContext;
    }

    public void setContext(Context context) {
        this.rootContext = context;
        initContext();
    }

}
