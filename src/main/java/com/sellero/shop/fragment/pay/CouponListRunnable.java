/*
 * On a successful load, shows one coupon dialog per returned coupon and counts them in
 * pendingDialogs. Each CouponItemCallback lowers the count when its dialog is dismissed, and the
 * last dismissal opens the payment-success page. A code other than 1, or a null or empty list,
 * opens that page at once.
 */
package com.sellero.shop.fragment.pay;

import com.sellero.shop.AppGlobals;
import com.sellero.shop.dialog.CouponDialog_;
import com.sellero.shop.dialog.DialogPresenter;
import com.sellero.shop.rpc.bean.CouponBean;

class CouponListRunnable implements Runnable {
    final CouponFetchRunnable fetchRunnable;
    /**
     * Starts at the coupon count, e.g. 3 coupons means the third dismissal reaches 0.
     */
    int pendingDialogs;

    CouponListRunnable(CouponFetchRunnable fetchRunnable) {
        this.fetchRunnable = fetchRunnable;
    }

    @Override
    public void run() {
        // A code of 1 is treated as success.
        if (fetchRunnable.fragment.couponModel.getCode() == 1) {
            fetchRunnable.coupons = fetchRunnable.fragment.couponModel.getData();
            if (fetchRunnable.coupons != null && !fetchRunnable.coupons.isEmpty()) {
                AppGlobals.isSoundEnabled = true;
                pendingDialogs = fetchRunnable.coupons.size();
                for (CouponBean bean : fetchRunnable.coupons) {
                    DialogPresenter dialog = CouponDialog_.create(fetchRunnable.fragment.getContext());
                    dialog.bind(bean);
                    dialog.setListener(new CouponItemCallback(this, bean));
                }
                // Returning here leaves opening the result page to the last dialog's dismissal.
                return;
            }
        }
        fetchRunnable.fragment.startWithPop(PayResultFragment_.builder().title("支付成功").result("success").orderNo(fetchRunnable.fragment.orderSn).create());
    }
}
