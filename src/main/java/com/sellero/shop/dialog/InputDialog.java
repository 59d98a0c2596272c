/*
 * String-in, String-out dialog that stays open on touches outside the window.
 */
package com.sellero.shop.dialog;

import android.content.Context;
import android.content.ContextWrapper;
import android.support.annotation.NonNull;

import com.sellero.shop.dialog.view.InputDialogView_;

import org.androidannotations.annotations.EBean;

@EBean
public class InputDialog extends BaseDialog<String, String> {

    public InputDialog(@NonNull Context context) {
        super(context);
        setCanceledOnTouchOutside(false);
    }

    @Override
    DialogView createView() {
        // When the dialog's context is a ContextWrapper, the view is built from the wrapped base
        // context one layer down, not from the dialog's own context.
        return InputDialogView_.build(getContext() instanceof ContextWrapper ?
                ((ContextWrapper) getContext()).getBaseContext() : getContext());
    }

}
