/*
 * Failure path of the coupon load: it hides the loading indicator, shows the model's message as a
 * toast, and hands CouponLoadFailurePayDone to that toast.
 */
package com.sellero.shop.fragment;

import com.ixrilix.declex.action.builtin.ToastActionHolder_;
import com.ixrilix.declex.api.action.runnable.OnFailedRunnable;

class CouponLoadFailure extends OnFailedRunnable {
    final CouponLoadTask loadTask;

    CouponLoadFailure(CouponLoadTask loadTask) {
        this.loadTask = loadTask;
    }

    @Override
    public void run() {
        loadTask.fragment.hideLoading();
        {
            ToastActionHolder_ toastActionHolder = ToastActionHolder_.getInstance_(loadTask.fragment.getActivity());
            {
                toastActionHolder.init(loadTask.fragment.couponListModel.getMsg());
                // A failed coupon lookup still leads to the same result screen as the path with no
                // coupons.
                toastActionHolder.build(new CouponLoadFailurePayDone(this));
                toastActionHolder.execute();
            }
        }
    }
}
