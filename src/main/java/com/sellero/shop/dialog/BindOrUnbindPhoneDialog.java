/*
 * Dialog whose view comes from BindOrUnbindPhoneDialogView_.create with the dialog's context. It
 * binds a String and passes confirmed results to the listener as Object.
 */
package com.sellero.shop.dialog;

import android.content.Context;
import android.support.annotation.NonNull;

import com.sellero.shop.dialog.view.BindOrUnbindPhoneDialogView_;

import org.androidannotations.annotations.EBean;

@EBean
public class BindOrUnbindPhoneDialog extends BaseDialog<String, Object> {

    public BindOrUnbindPhoneDialog(@NonNull Context context) {
        super(context);
    }

    @Override
    DialogView<String> createView() {
        return BindOrUnbindPhoneDialogView_.create(getContext());
    }
}
