package com.sellero.shop.fragment;

import com.sellero.shop.fragment.pay.PayResultFragment2;

/**
 * Opens the success result screen for the current order number after the coupon-load failure
 * toast.
 */
class CouponLoadFailurePayDone implements Runnable {
    final CouponLoadFailure loadFailure;

    CouponLoadFailurePayDone(CouponLoadFailure loadFailure) {
        this.loadFailure = loadFailure;
    }

    @Override
    public void run() {
        loadFailure.loadTask.fragment.startFragment(PayResultFragment2.builder().withTitle("支付成功").withStatus("success").withOrderSn(loadFailure.loadTask.fragment.orderSn).build());
    }
}
