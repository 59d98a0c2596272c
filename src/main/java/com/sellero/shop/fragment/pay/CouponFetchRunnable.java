/*
 * Loads the coupons offered for the fragment's order after payment, sending the outcome to
 * CouponListRunnable on success or PaySuccessFallback on failure.
 */
package com.sellero.shop.fragment.pay;

import com.sellero.shop.rpc.bean.CouponBean;
import com.ixrilix.declex.action.builtin.LoadModelActionHolder_;

import java.util.List;

class CouponFetchRunnable implements Runnable {
    final PayOrderFragment2_ fragment;
    /**
     * Filled by CouponListRunnable from the loaded model and shared with it.
     */
    List<CouponBean> coupons;

    CouponFetchRunnable(PayOrderFragment2_ fragment) {
        this.fragment = fragment;
    }

    @Override
    public void run() {
        final LoadModelActionHolder_ loadModelActionHolder_ = LoadModelActionHolder_.getInstance_(fragment.getActivity());
        loadModelActionHolder_.init(fragment.couponModel);
        // Registers both callbacks before getDone and getFailed are read below.
        loadModelActionHolder_.build(new CouponListRunnable(this), new PaySuccessFallback(this));
        // The query is "order_sn=" plus the order number, e.g. "A1" gives "order_sn=A1".
        fragment.loadCouponModel(fragment.getActivity(), "order_sn=" + fragment.orderSn, "getCouponFirst", "", loadModelActionHolder_.getDone(), loadModelActionHolder_.getFailed());
        loadModelActionHolder_.execute();
    }
}
