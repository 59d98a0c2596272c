/*
 * Dialog binding a String into a view from ToSetPwdView_.create and reporting String results. It
 * has no extra behaviour.
 */
package com.sellero.shop.dialog;

import android.content.Context;
import android.support.annotation.NonNull;

import com.sellero.shop.dialog.view.ToSetPwdView_;

import org.androidannotations.annotations.EBean;

@EBean
public class ToSetPwdDialog extends BaseDialog<String, String> {


    public ToSetPwdDialog(@NonNull Context context) {
        super(context);
    }

    @Override
    DialogView<String> createView() {
        return ToSetPwdView_.create(getContext());
    }
}
