/*
 * Dialog binding a String into a view from ChangebindYlhPhoneDialogView_.create and reporting
 * String results to the listener. It adds nothing beyond BaseDialog.
 */
package com.sellero.shop.dialog;

import android.content.Context;
import android.support.annotation.NonNull;

import com.sellero.shop.dialog.view.ChangebindYlhPhoneDialogView_;

import org.androidannotations.annotations.EBean;

@EBean
public class ChangebindYlhPhoneDialog extends BaseDialog<String, String> {

    public ChangebindYlhPhoneDialog(@NonNull Context context) {
        super(context);
    }

    @Override
    protected DialogView<String> createView() {
        return ChangebindYlhPhoneDialogView_.create(getContext());
    }
}
