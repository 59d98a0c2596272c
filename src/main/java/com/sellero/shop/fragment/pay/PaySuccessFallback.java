/*
 * Runs when the coupon load fails and opens the same payment-success result page for the order as
 * when no coupons come back.
 */
package com.sellero.shop.fragment.pay;

import com.ixrilix.declex.api.action.runnable.OnFailedRunnable;

class PaySuccessFallback extends OnFailedRunnable {
    final CouponFetchRunnable fetchRunnable;

    PaySuccessFallback(CouponFetchRunnable fetchRunnable) {
        this.fetchRunnable = fetchRunnable;
    }

    @Override
    public void run() {
        fetchRunnable.fragment.startWithPop(PayResultFragment_.builder().title("支付成功").result("success").orderNo(fetchRunnable.fragment.orderSn).create());
    }
}
