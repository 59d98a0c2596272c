/*
 * Binds a CouponFragmentActionHolder to a context. create stores it and copies it into the
 * inherited context field, and setContext repeats that copy later. The lifecycle overrides only
 * delegate to the superclass, with init, build and execute all declared public here.
 */
package com.sellero.shop.fragment.coupon;

import android.content.Context;

public final class CouponFragmentActionHolder_ extends CouponFragmentActionHolder {

    private Context hostContext;
    private CouponFragmentActionHolder_(Context context) {
        this.hostContext = context;
        bindContext();
    }

    public static CouponFragmentActionHolder_ create(Context context) {
        return new CouponFragmentActionHolder_(context);
    }

    private void bindContext() {
        this.context = hostContext;
    }

    /**
     * Only a later init uses the new context. An already started transaction keeps the old
     * activity's manager.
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
