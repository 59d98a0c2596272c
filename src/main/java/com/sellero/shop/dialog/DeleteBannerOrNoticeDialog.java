/*
 * Dialog whose view comes from DeleteBannerOrNoticeDialogView_.create. Raw BaseDialog types leave
 * its bound data and results unchecked.
 */
package com.sellero.shop.dialog;

import android.content.Context;
import android.support.annotation.NonNull;

import com.sellero.shop.dialog.view.DeleteBannerOrNoticeDialogView_;

import org.androidannotations.annotations.EBean;

@EBean
public class DeleteBannerOrNoticeDialog extends BaseDialog {


    public DeleteBannerOrNoticeDialog(@NonNull Context context) {
        super(context);
    }

    @Override
    DialogView createView() {
        return DeleteBannerOrNoticeDialogView_.create(getContext());
    }
}
