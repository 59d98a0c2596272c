package com.sellero.shop.fragment.coupon;

import android.content.Context;

/**
 * Presenter bound to a Context. The factory and setContext both store the context and rerun
 * initialize, whose body is empty.
 */
public final class ContextCouponPresenter
    extends CouponPresenter2
{

    private Context context;

    private ContextCouponPresenter(Context context) {
        this.context = context;
        initialize();
    }

    public static ContextCouponPresenter create(Context context) {
        return new ContextCouponPresenter(context);
    }

    private void initialize() {
    }

    public void setContext(Context context) {
        this.context = context;
        initialize();
    }

}
