/*
 * Dialog binding a CouponBean into a view from CouponDialogView_.create. Confirmed results reach
 * the listener as Object; all other behaviour is BaseDialog's.
 */
package com.sellero.shop.dialog;

import android.content.Context;
import android.support.annotation.NonNull;

import com.sellero.shop.dialog.view.CouponDialogView_;
import com.sellero.shop.rpc.bean.CouponBean;

import org.androidannotations.annotations.EBean;

@EBean
public class CouponDialog extends BaseDialog<CouponBean, Object> {


    public CouponDialog(@NonNull Context context) {
        super(context);
    }

    @Override
    DialogView<CouponBean> createView() {
        return CouponDialogView_.create(getContext());
    }
}
