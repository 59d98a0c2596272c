package com.sellero.shop.fragment;

import com.sellero.shop.AppGlobals;
import com.sellero.shop.dialog.CouponDialog_;
import com.sellero.shop.dialog.DialogPresenter;
import com.sellero.shop.fragment.pay.PayResultFragment_;
import com.sellero.shop.rpc.bean.CouponBean;

/**
 * Shows one dialog for each offered coupon, then opens the success result screen once the last
 * one is dismissed.
 */
class CouponLoadSuccess implements Runnable {
    final CouponLoadTask loadTask;
    int pendingDialogs;

    CouponLoadSuccess(CouponLoadTask loadTask) {
        this.loadTask = loadTask;
    }

    @Override
    public void run() {
        if (loadTask.fragment.couponListModel.getCode() == 1) {
            loadTask.coupons = loadTask.fragment.couponListModel.getData();
            // Dialogs are created only for code 1 with a non-empty list.
            if (loadTask.coupons != null && !loadTask.coupons.isEmpty()) {
                AppGlobals.isSoundEnabled = true;
                pendingDialogs = loadTask.coupons.size();
                for (CouponBean coupon : loadTask.coupons) {
                    DialogPresenter dialogPresenter = CouponDialog_.create(loadTask.fragment.getContext());
                    {
                        dialogPresenter.bind(coupon);
                        dialogPresenter.setListener(new CouponClaimCallback(this, coupon));
                    }
                }
                return;
            }
        }
        // Runs on every path where no coupon dialogs are created, including when there are no
        // coupons.
        loadTask.fragment.startWithPop(PayResultFragment_.builder().title("支付成功").result("success").orderNo(loadTask.fragment.orderSn).create());
    }
}
