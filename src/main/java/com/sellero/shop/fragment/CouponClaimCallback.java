/*
 * Routes each coupon dialog's confirm to the fragment's coupon claim, and counts down the dialog
 * total it shares with CouponLoadSuccess.
 */
package com.sellero.shop.fragment;

import com.sellero.shop.dialog.DialogListenerAdapter;
import com.sellero.shop.fragment.pay.PayResultFragment_;
import com.sellero.shop.rpc.bean.CouponBean;

/**
 * Handles a coupon dialog: confirming claims that coupon, and dismissing the last dialog opens the
 * success result screen.
 */
class CouponClaimCallback extends DialogListenerAdapter<Object> {
    final CouponLoadSuccess loadSuccess;
    final CouponBean bean;

    CouponClaimCallback(CouponLoadSuccess loadSuccess, CouponBean bean) {
        this.loadSuccess = loadSuccess;
        this.bean = bean;
    }

    @Override
    public void onConfirm(Object data) {
        // The coupon id is passed to claimCoupon as text.
        loadSuccess.loadTask.fragment.claimCoupon("" + bean.getId());
    }

    @Override
    public void onDismiss2() {
        // pendingDialogs starts at the number of coupons; with two dialogs, the first dismissal
        // leaves 1 and returns, and the second leaves 0 and opens the result screen.
        if (--loadSuccess.pendingDialogs > 0) {
            return;
        }
        loadSuccess.loadTask.fragment.startWithPop(PayResultFragment_.builder().title("支付成功").result("success").orderNo(loadSuccess.loadTask.fragment.orderSn).create());
    }
}
