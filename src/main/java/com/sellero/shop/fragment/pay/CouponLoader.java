/*
 * Checks the coupon model for a just-paid order, shows one coupon dialog per returned coupon, then
 * opens the payment result page once the last dialog is dismissed. When the code is not 1, the
 * list is null or empty, or the load fails, the result page opens at once. run must set up the
 * action, build its callbacks, pass them into initCouponModel, then execute, in that order.
 */
package com.sellero.shop.fragment.pay;

import com.sellero.shop.AppGlobals;
import com.sellero.shop.dialog.CouponDialog_;
import com.sellero.shop.dialog.DialogListenerAdapter;
import com.sellero.shop.dialog.DialogPresenter;
import com.sellero.shop.rpc.bean.CouponBean;
import com.ixrilix.declex.action.builtin.LoadModelActionHolder_;
import com.ixrilix.declex.api.action.runnable.OnFailedRunnable;

import java.util.List;

class CouponLoader implements Runnable {
    final PayOrderFragment_ fragment;
    List<CouponBean> coupons;
    /**
     * Count of coupon dialogs not yet dismissed; it is set before any dialog is created.
     */
    int pendingDialogs;

    CouponLoader(PayOrderFragment_ fragment) {
        this.fragment = fragment;
    }

    @Override
    public void run() {
        LoadModelActionHolder_ loadAction = LoadModelActionHolder_.getInstance_(fragment.getActivity());
        loadAction.init(fragment.couponModel);
        loadAction.build(new Runnable() {
            @Override
            public void run() {
                // Any code other than 1 falls through to open the result page straight away.
                if (fragment.couponModel.getCode() == 1) {
                    coupons = fragment.couponModel.getData();
                    if (coupons != null && !coupons.isEmpty()) {
                        AppGlobals.isSoundEnabled = true;
                        // With three coupons this starts at 3. The first two dismissals return
                        // early and the third opens the result page.
                        pendingDialogs = coupons.size();
                        for (final CouponBean bean : coupons) {
                            DialogPresenter<CouponBean, Object> presenter = CouponDialog_.create(fragment.getContext());
                            presenter.bind(bean);
                            presenter.setListener(new DialogListenerAdapter<Object>() {
                                @Override
                                public void onConfirm(Object target) {
                                    // The numeric id is turned into a string for claimCoupon,
                                    // for example 42 becomes "42".
                                    fragment.claimCoupon("" + bean.getId());
                                }

                                @Override
                                public void onDismiss2() {
                                    // Pre-decrement, so the dismissal that brings the count to
                                    // zero is the one that continues.
                                    if (--pendingDialogs > 0) {
                                        return;
                                    }
                                    fragment.startWithPop(PayResultFragment_.builder().title("支付成功").result("success")
                                            .orderNo(fragment.orderSn).create());
                                }
                            });
                        }
                        // Returning here stops the result page from opening while coupon dialogs
                        // are shown. The last dialog to be dismissed opens it from onDismiss2 instead.
                        return;
                    }
                }

                fragment.startWithPop(PayResultFragment_.builder().title("支付成功").result("success")
                        .orderNo(fragment.orderSn).create());
            }
        }, new OnFailedRunnable() {
            // A failed load still leads to the same result page, so coupons never block it.
            @Override
            public void run() {
                fragment.startWithPop(PayResultFragment_.builder().title("支付成功").result("success")
                        .orderNo(fragment.orderSn).create());
            }
        });
        // The done and failed callbacks built above are handed to initCouponModel, with a query
        // such as "order_sn=1001" for order 1001.
        fragment.initCouponModel(fragment.getActivity(), "order_sn=" + fragment.orderSn, "getCouponFirst", "", loadAction.getDone(),
                loadAction.getFailed());
        // Runs last, after the model and its callbacks have been set up.
        loadAction.execute();
    }
}
