package com.sellero.shop.fragment.coupon;

import android.os.Bundle;

import org.androidannotations.annotations.EBean;

/**
 * Only keeps the view given to onSuccess. onBundle and onComplete do nothing.
 */
@EBean
public class CouponPresenter2
    implements CouponPresenter<String>
{

    CouponView view;

    @Override
    public void onBundle(Bundle savedInstanceState) {
    }

    @Override
    public void onSuccess(CouponView view) {
        this.view = view;
    }

    @Override
    public void onComplete() {
    }

}
