/*
 * Supplies OrderMainFragmentActionHolder with its context. create and setContext copy the given
 * context into the inherited context field, which init later uses to open a transaction. The
 * overrides make init, build and execute public and only delegate to the parent.
 */
package com.sellero.shop.fragment.order;

import android.content.Context;

public final class OrderMainFragmentActionHolder_ extends OrderMainFragmentActionHolder {
    private Context hostContext;

    private OrderMainFragmentActionHolder_(Context context) {
        hostContext = context;

        bindContext();
    }

    public static OrderMainFragmentActionHolder_ create(Context context) {
        return new OrderMainFragmentActionHolder_(context);
    }

    private void bindContext() {
        this.context = hostContext;
    }

    public void setContext(Context context) {
        hostContext = context;

        bindContext();
    }

    @Override
    public void init() {
        super.init();
    }

    @Override
    public void init(String innerTag) {
        super.init(innerTag);
    }

    @Override
    public void build(Runnable runnable) {
        super.build(runnable);
    }

    @Override
    public void execute() {
        super.execute();
    }

}
