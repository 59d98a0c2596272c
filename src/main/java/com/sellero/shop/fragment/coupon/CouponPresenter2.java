package com.sellero.shop.fragment.coupon;

import android.os.Bundle;

import org.androidannotations.annotations.EBean;

/**
 * Only keeps the view given to attachView. initialize and destroy do nothing.
 */
@EBean
public class CouponPresenter2
    implements CouponPresenter<String>
{

    CouponView view;

    @Override
    public void initialize(Bundle savedInstanceState) {
    }

    @Override
    public void attachView(CouponView view) {
        this.view = view;
    }

    @Override
    public void destroy() {
    }

}
