/*
 * Dialog whose view comes from CashierCenterPhoneDialogView_.create. Raw BaseDialog and DialogView
 * types leave bound data and results unchecked.
 */
package com.sellero.shop.dialog;

import android.content.Context;
import android.support.annotation.NonNull;

import com.sellero.shop.dialog.view.CashierCenterPhoneDialogView_;

import org.androidannotations.annotations.EBean;

@EBean
public class CashierCenterPhoneDialog extends BaseDialog {

    public CashierCenterPhoneDialog(@NonNull Context context) {
        super(context);
    }

    @Override
    DialogView createView() {
        return CashierCenterPhoneDialogView_.create(getContext());
    }
}
