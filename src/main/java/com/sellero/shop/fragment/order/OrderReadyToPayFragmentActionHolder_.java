/*
 * Keeps a Context in its own private field and copies it into the superclass's context through
 * super.context, both in the constructor and in setContext. init, build and execute are passed
 * straight to the superclass.
 */
package com.sellero.shop.fragment.order;

import android.content.Context;

public final class OrderReadyToPayFragmentActionHolder_ extends OrderReadyToPayFragmentActionHolder {

    private Context context;

    private OrderReadyToPayFragmentActionHolder_(Context context) {
        this.context = context;
        bindContext();
    }

    public static OrderReadyToPayFragmentActionHolder_ newInstance(Context context) {
        return new OrderReadyToPayFragmentActionHolder_(context);
    }

    private void bindContext() {
        // The private field shadows the inherited one, so the superclass sees a context only after
        // this copy.
        super.context = this.context;
    }

    public void setContext(Context context) {
        this.context = context;
        bindContext();
    }

    @Override
    public void init() {
        super.init();
    }

    @Override
    public void init(String tag) {
        super.init(tag);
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
