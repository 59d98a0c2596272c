package com.sellero.shop.adapter;

import android.content.Context;

public final class OrderReadyToPayAdapterImpl extends OrderReadyToPayAdapter {


    private Context rootContext;

    private OrderReadyToPayAdapterImpl(Context context) {
        this.rootContext = context;
        initContext();
    }

    public static OrderReadyToPayAdapterImpl create(Context context) {
        return new OrderReadyToPayAdapterImpl(context);
    }

    private void initContext() {
        context = rootContext;
    }

    /**
     * This replaces the context for views created from now on. Rows already built keep the old
     * one.
     */
    public void setContext(Context context) {
        this.rootContext = context;
        initContext();
    }

}
