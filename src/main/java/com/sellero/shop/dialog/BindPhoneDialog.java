/*
 * Dialog that binds a SignUpBean into a view from BindPhoneDialogView_.create. Confirmed results
 * reach the listener as Object; all other behaviour comes from BaseDialog.
 */
package com.sellero.shop.dialog;

import android.content.Context;
import android.support.annotation.NonNull;

import com.sellero.shop.dialog.view.BindPhoneDialogView_;
import com.sellero.shop.rpc.bean.SignUpBean;

import org.androidannotations.annotations.EBean;

@EBean
public class BindPhoneDialog extends BaseDialog<SignUpBean, Object> {

    public BindPhoneDialog(@NonNull Context context) {
        super(context);
    }

    @Override
    protected DialogView<SignUpBean> createView() {
        return BindPhoneDialogView_.create(getContext());
    }
}
