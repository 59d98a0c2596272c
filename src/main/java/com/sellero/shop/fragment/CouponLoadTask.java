/*
 * Starts the coupon lookup for the order. It builds a model-load action on couponListModel with
 * CouponLoadSuccess and CouponLoadFailure as its outcomes, passes that action's done and failed
 * callbacks to loadCouponFirst, then executes the action. The success path stores its list in
 * coupons.
 */
package com.sellero.shop.fragment;

import com.sellero.shop.rpc.bean.CouponBean;
import com.ixrilix.declex.action.builtin.LoadModelActionHolder_;

import java.util.List;

class CouponLoadTask implements Runnable {
    final OrderConfirmFragment_ fragment;
    List<CouponBean> coupons;

    CouponLoadTask(final OrderConfirmFragment_ fragment) {
        this.fragment = fragment;
    }

    @Override
    public void run() {
        LoadModelActionHolder_ loadModelActionHolder = LoadModelActionHolder_.getInstance_(fragment.getActivity());
        loadModelActionHolder.init(fragment.couponListModel);
        loadModelActionHolder.build(
                new CouponLoadSuccess(this),
                new CouponLoadFailure(this)
        );
        // The callbacks are read after build, so they carry the two handlers created above.
        fragment.loadCouponFirst(fragment.getActivity(), "order_sn=" + fragment.orderSn, "getCouponFirst", "", loadModelActionHolder.getDone(), loadModelActionHolder.getFailed());
        loadModelActionHolder.execute();
    }
}
