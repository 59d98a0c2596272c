/*
 * String-in, String-out dialog whose view comes from InputTryView_.build. It does not close on
 * touches outside the window.
 */
package com.sellero.shop.dialog;

import android.content.Context;
import android.support.annotation.NonNull;

import com.sellero.shop.dialog.view.InputTryView_;

import org.androidannotations.annotations.EBean;

@EBean
public class InputTryDialog extends BaseDialog<String, String> {

    public InputTryDialog(@NonNull Context context) {
        super(context);
        setCanceledOnTouchOutside(false);
    }

    @Override
    DialogView createView() {
        return InputTryView_.build(getContext());
    }
}
