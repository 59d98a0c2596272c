/*
 * Dialog binding a String into a view from SexSelectDialogView_.create. Confirmed results reach
 * the listener as Object.
 */
package com.sellero.shop.dialog;

import android.content.Context;
import android.support.annotation.NonNull;

import com.sellero.shop.dialog.view.SexSelectDialogView_;

import org.androidannotations.annotations.EBean;

@EBean
public class SexSelectDialog extends BaseDialog<String, Object> {

    public SexSelectDialog(@NonNull Context context) {
        super(context);
    }

    @Override
    DialogView<String> createView() {
        return SexSelectDialogView_.create(getContext());
    }

}
