package com.sellero.shop.adapter;

import android.content.Context;

public final class OrderReadyToPayShopItemAdapterImpl extends OrderReadyToPayShopItemAdapter {


    private Context rootContext;

    private OrderReadyToPayShopItemAdapterImpl(Context context) {
        this.rootContext = context;
        initContext();
    }

    public static OrderReadyToPayShopItemAdapterImpl create(Context context) {
        return new OrderReadyToPayShopItemAdapterImpl(context);
    }

    private void initContext() {
        context = rootContext;
    }

    /**
     * This sets rootContext and the inherited context together. Only views created after this call
     * use the new one.
     */
    public void setContext(Context context) {
        this.rootContext = context;
        initContext();
    }

}
