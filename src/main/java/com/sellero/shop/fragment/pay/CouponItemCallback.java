package com.sellero.shop.fragment.pay;

import com.sellero.shop.dialog.DialogListenerAdapter;
import com.sellero.shop.rpc.bean.CouponBean;

/**
 * Confirming claims the coupon, with its id turned into a string, e.g. 42 becomes "42". The
 * last dialog's dismissal opens the "支付成功" result page.
 */
class CouponItemCallback extends DialogListenerAdapter<Object> {
    final CouponListRunnable listRunnable;
    final CouponBean coupon;

    CouponItemCallback(CouponListRunnable listRunnable, CouponBean coupon) {
        this.listRunnable = listRunnable;
        this.coupon = coupon;
    }

    @Override
    public void onConfirm(Object data) {
        listRunnable.fetchRunnable.fragment.claimCoupon("" + this.coupon.getId());
    }

    @Override
    public void onDismiss2() {
        if (--listRunnable.pendingDialogs > 0) {
            return;
        }
        listRunnable.fetchRunnable.fragment.startWithPop(PayResultFragment_.builder().title("支付成功").result("success").orderNo(listRunnable.fetchRunnable.fragment.orderSn).create());
    }
}
