/*
 * Dialog binding a String into a view from ModifyPwdView_.build and reporting String results. It
 * has no extra behaviour.
 */
package com.sellero.shop.dialog;

import android.content.Context;
import android.support.annotation.NonNull;

import com.sellero.shop.dialog.view.ModifyPwdView_;

import org.androidannotations.annotations.EBean;

@EBean
public class ModifyPwdDialog extends BaseDialog<String, String> {

    public ModifyPwdDialog(@NonNull Context context) {
        super(context);
    }

    @Override
    DialogView<String> createView() {
        return ModifyPwdView_.build(getContext());
    }
}
