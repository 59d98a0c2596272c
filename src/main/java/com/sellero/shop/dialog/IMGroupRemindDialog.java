/*
 * Dialog binding a String into a view from IMGroupRemindDialogView_.create and reporting String
 * results. It adds nothing beyond BaseDialog.
 */
package com.sellero.shop.dialog;

import android.content.Context;
import android.support.annotation.NonNull;

import com.sellero.shop.dialog.view.IMGroupRemindDialogView_;

import org.androidannotations.annotations.EBean;

@EBean
public class IMGroupRemindDialog extends BaseDialog<String, String> {

    public IMGroupRemindDialog(@NonNull Context context) {
        super(context);
    }

    @Override
    protected DialogView<String> createView() {
        return IMGroupRemindDialogView_.create(getContext());
    }
}
