package com.sellero.shop.adapter;

import android.content.Context;

/**
 * The private constructor forces use of create, which routes the context into the inherited field.
 */
public final class OrderRefundAdapterImpl extends OrderRefundAdapter {


    private Context rootContext;

    private OrderRefundAdapterImpl(Context context) {
        this.rootContext = context;
        initContext();
    }

    public static OrderRefundAdapterImpl create(Context context) {
        return new OrderRefundAdapterImpl(context);
    }

    private void initContext() {
        context = rootContext;
    }

    public void setContext(Context context) {
        this.rootContext = context;
        initContext();
    }

}
