/*
 * Ties the coupon-confirmation action holder to a context. The constructor and setContext both
 * store the given context and copy it into the inherited context field. The four lifecycle
 * overrides do nothing beyond calling the superclass versions, and they are declared public here.
 */
package com.sellero.shop.fragment.coupon;

import android.content.Context;

public final class ConfirmOrderCouponFragmentActionHolder_ extends ConfirmOrderCouponFragmentActionHolder {

    private Context hostContext;
    private ConfirmOrderCouponFragmentActionHolder_(Context context) {
        this.hostContext = context;
        bindContext();
    }

    public static ConfirmOrderCouponFragmentActionHolder_ create(Context context) {
        return new ConfirmOrderCouponFragmentActionHolder_(context);
    }

    private void bindContext() {
        this.context = hostContext;
    }

    /**
     * Only transactions begun by a later init use the new context. An existing transaction keeps
     * the old activity's manager.
     */
    public void setContext(Context context) {
        this.hostContext = context;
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
    public void build(Runnable Started) {
        super.build(Started);
    }

    @Override
    public void execute() {
        super.execute();
    }
}
