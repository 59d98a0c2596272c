package com.sellero.shop.dialog;

import android.content.Context;
import android.support.annotation.NonNull;
import android.widget.EditText;

import com.sellero.shop.dialog.view.AddIMChatGroupDialogView;
import com.sellero.shop.dialog.view.AddIMChatGroupDialogView_;

import org.androidannotations.annotations.EBean;

/**
 * No initializer on groupView: the BaseDialog constructor calls createView, and an initializer would
 * run afterwards and reset it.
 */
@EBean
public class AddIMChatGroupDialog extends BaseDialog<String, String> {

    AddIMChatGroupDialogView groupView;

    public AddIMChatGroupDialog(@NonNull Context context) {
        super(context);
    }

    @Override
    DialogView<String> createView() {
        return groupView = AddIMChatGroupDialogView_.create(getContext());
    }

    @Override
    public EditText getEditText() {
        return groupView.getEditText();
    }
}
