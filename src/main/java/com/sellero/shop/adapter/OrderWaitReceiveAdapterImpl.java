package com.sellero.shop.adapter;

import android.content.Context;

public final class OrderWaitReceiveAdapterImpl extends OrderWaitReceiveAdapter {


    private Context rootContext;

    private OrderWaitReceiveAdapterImpl(Context context) {
        this.rootContext = context;
        initContext();
    }

    public static OrderWaitReceiveAdapterImpl create(Context context) {
        return new OrderWaitReceiveAdapterImpl(context);
    }

    private void initContext() {
        context = rootContext;
    }

    /**
     * Both context fields change together. Row views created after this call use the new context.
     */
    public void setContext(Context context) {
        this.rootContext = context;
        initContext();
    }

}
