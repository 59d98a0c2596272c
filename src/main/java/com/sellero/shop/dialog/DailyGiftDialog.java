/*
 * Dialog with a view from DailyGiftDialogView_.create, using raw types. It enables dismissal when
 * the user touches outside the window.
 */
package com.sellero.shop.dialog;

import android.content.Context;
import android.support.annotation.NonNull;

import com.sellero.shop.dialog.view.DailyGiftDialogView_;

import org.androidannotations.annotations.EBean;

@EBean
public class DailyGiftDialog extends BaseDialog {


    public DailyGiftDialog(@NonNull Context context) {
        super(context);
        setCanceledOnTouchOutside(true);
    }

    @Override
    DialogView createView() {
        return DailyGiftDialogView_.create(getContext());
    }
}
