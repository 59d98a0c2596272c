/*
 * Creates CouponPresenter2 instances through a static factory that keeps the given Context in a
 * private field; setContext replaces that field and reruns the empty initialize hook.
 */
package com.sellero.shop.fragment.coupon;

import android.content.Context;

public final class CouponPresenter2_
    extends CouponPresenter2
{

    private Context context;

    private CouponPresenter2_(Context context) {
        this.context = context;
        initialize();
    }

    public static CouponPresenter2_ create(Context context) {
        return new CouponPresenter2_(context);
    }

    private void initialize() {
    }

    public void setContext(Context context) {
        this.context = context;
        initialize();
    }

}
