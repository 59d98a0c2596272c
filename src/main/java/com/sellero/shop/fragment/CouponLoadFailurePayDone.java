/*
 * Runnable given to the failure toast; when run, it opens the success result screen for the
 * fragment's order number through startWithPop.
 */
package com.sellero.shop.fragment;

import com.sellero.shop.fragment.pay.PayResultFragment_;

class CouponLoadFailurePayDone implements Runnable {
    final CouponLoadFailure loadFailure;

    CouponLoadFailurePayDone(CouponLoadFailure loadFailure) {
        this.loadFailure = loadFailure;
    }

    @Override
    public void run() {
        loadFailure.loadTask.fragment.startWithPop(PayResultFragment_.builder().title("支付成功").result("success").orderNo(loadFailure.loadTask.fragment.orderSn).create());
    }
}
