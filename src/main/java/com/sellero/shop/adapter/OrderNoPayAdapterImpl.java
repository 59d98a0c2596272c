package com.sellero.shop.adapter;

import android.content.Context;

/**
 * Instances come only from create, which copies the given context into the field that both row
 * views are created from.
 */
public final class OrderNoPayAdapterImpl extends OrderNoPayAdapter {


    private Context rootContext;

    private OrderNoPayAdapterImpl(Context context) {
        this.rootContext = context;
        initContext();
    }

    public static OrderNoPayAdapterImpl create(Context context) {
        return new OrderNoPayAdapterImpl(context);
    }

    private void initContext() {
        context = rootContext;
    }

    public void setContext(Context context) {
        this.rootContext = context;
        initContext();
    }

}
