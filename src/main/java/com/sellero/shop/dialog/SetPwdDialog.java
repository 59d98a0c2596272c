/*
 * Dialog binding a String into a view from SetPwdView_.build and reporting String results. It has
 * no extra behaviour.
 */
package com.sellero.shop.dialog;

import android.content.Context;
import android.support.annotation.NonNull;

import com.sellero.shop.dialog.view.SetPwdView_;

import org.androidannotations.annotations.EBean;

@EBean
public class SetPwdDialog extends BaseDialog<String, String> {


    public SetPwdDialog(@NonNull Context context) {
        super(context);
    }

    @Override
    DialogView<String> createView() {
        return SetPwdView_.build(getContext());
    }
}
