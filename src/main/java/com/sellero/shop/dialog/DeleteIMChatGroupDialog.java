/*
 * Dialog binding a String into a view from DeleteIMChatGroupDialogView_.create and reporting
 * String results. It adds nothing beyond BaseDialog.
 */
package com.sellero.shop.dialog;

import android.content.Context;
import android.support.annotation.NonNull;

import com.sellero.shop.dialog.view.DeleteIMChatGroupDialogView_;

import org.androidannotations.annotations.EBean;

@EBean
public class DeleteIMChatGroupDialog extends BaseDialog<String, String> {

    public DeleteIMChatGroupDialog(@NonNull Context context) {
        super(context);
    }

    @Override
    protected DialogView<String> createView() {
        return DeleteIMChatGroupDialogView_.create(getContext());
    }
}
