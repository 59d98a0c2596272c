/*
 * Factory-built form of the holder. The Context given to create or setContext is copied into the
 * inherited context field, which init uses to pick the fragment manager, so setContext affects
 * only transactions opened by later init calls. The overrides delegate to super and expose init,
 * build and execute publicly.
 */
package com.sellero.shop.fragment.coupon;

import android.content.Context;

public final class UseDiscountCouponFragmentActionHolder_ extends UseDiscountCouponFragmentActionHolder {

    private Context contextArg;

    private UseDiscountCouponFragmentActionHolder_(Context context) {
        this.contextArg = context;
        bindContext();
    }

    public static UseDiscountCouponFragmentActionHolder_ create(Context context) {
        return new UseDiscountCouponFragmentActionHolder_(context);
    }

    private void bindContext() {
        this.context = this.contextArg;
    }

    public void setContext(Context context) {
        this.contextArg = context;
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
    public void build(Runnable started) {
        super.build(started);
    }

    @Override
    public void execute() {
        super.execute();
    }

}
