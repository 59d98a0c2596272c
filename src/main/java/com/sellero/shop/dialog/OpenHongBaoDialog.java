/*
 * Dialog binding a String into a view from OpenHongBaoDialogView_.build. Results reach the
 * listener as Object.
 */
package com.sellero.shop.dialog;

import android.content.Context;
import android.support.annotation.NonNull;

import com.sellero.shop.dialog.view.OpenHongBaoDialogView_;

import org.androidannotations.annotations.EBean;

@EBean
public class OpenHongBaoDialog extends BaseDialog<String, Object> {


    public OpenHongBaoDialog(@NonNull Context context) {
        super(context);
    }

    @Override
    DialogView<String> createView() {
        return OpenHongBaoDialogView_.build(getContext());
    }
}
