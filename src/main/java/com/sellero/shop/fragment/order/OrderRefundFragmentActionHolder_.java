/*
 * Keeps the host context in a private field and copies it into the inherited context field on
 * construction and in setHostContext. init, build and execute are forwarded unchanged and made
 * public. setHostContext must come before init, because init reads context to begin the
 * transaction.
 */
package com.sellero.shop.fragment.order;

import android.content.Context;

public final class OrderRefundFragmentActionHolder_ extends OrderRefundFragmentActionHolder {
    private Context hostContext;

    private OrderRefundFragmentActionHolder_(Context context) {
        this.hostContext = context;
        syncContext();
    }

    public static OrderRefundFragmentActionHolder_ newInstance(Context context) {
        return new OrderRefundFragmentActionHolder_(context);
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
