/*
 * Stores a host context and writes it into the inherited context field, both when created through
 * newInstance and in setHostContext. init, build and execute are forwarded to the superclass as
 * public methods. Any context change has to happen before init, since init uses context to open
 * the fragment transaction.
 */
package com.sellero.shop.fragment.order;

import android.content.Context;

public final class OrderWaitReceiveFragmentActionHolder_ extends OrderWaitReceiveFragmentActionHolder
{
    private Context hostContext;

    private OrderWaitReceiveFragmentActionHolder_(Context context) {
        this.hostContext = context;
        syncContext();
    }

    public static OrderWaitReceiveFragmentActionHolder_ newInstance(Context context) {
        return new OrderWaitReceiveFragmentActionHolder_(context);
    }

    private void syncContext() {
        this.context = this.hostContext;
    }

    public void setHostContext(Context context) {
        this.hostContext = context;
        syncContext();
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
    public void build(Runnable r) {
        super.build(r);
    }

    @Override
    public void execute() {
        super.execute();
    }
}
