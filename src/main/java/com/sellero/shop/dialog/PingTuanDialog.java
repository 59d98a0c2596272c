/*
 * String-in, String-out dialog that stays open on touches outside the window.
 */
package com.sellero.shop.dialog;

import android.content.Context;
import android.content.ContextWrapper;
import android.support.annotation.NonNull;

import com.sellero.shop.dialog.view.PingTuanDialogView_;

import org.androidannotations.annotations.EBean;

@EBean
public class PingTuanDialog extends BaseDialog<String, String> {

    public PingTuanDialog(@NonNull Context context) {
        super(context);
        setCanceledOnTouchOutside(false);
    }

    @Override
    DialogView createView() {
        // On a ContextWrapper, the view is built from its base context, one layer below the
        // dialog's own context.
        return PingTuanDialogView_.build(getContext() instanceof ContextWrapper ?
                ((ContextWrapper) getContext()).getBaseContext() : getContext());
    }
}
