/*
 * Two-button confirm and cancel body that forwards each tap to the DialogPresenter given to
 * setOnDialogEventListener. Handlers are attached once the views are bound and read the listener
 * at tap time, so the listener can be set before or after binding.
 */
package com.sellero.shop.dialog.view;

import android.content.Context;
import android.view.View;
import android.widget.Button;

import com.sellero.shop.R;
import com.sellero.shop.dialog.DialogPresenter;
import com.sellero.shop.dialog.DialogView;
import com.zhy.autolayout.AutoLinearLayout;

import org.androidannotations.annotations.AfterViews;
import org.androidannotations.annotations.EViewGroup;
import org.androidannotations.annotations.ViewById;

/**
 * Confirm/cancel dialog. Confirm always reports null, and bind ignores its data.
 */
@EViewGroup(R.layout.view_dialog_delete_imchat_group_layout)
public class DeleteIMChatGroupDialogView extends AutoLinearLayout implements DialogView<String>{
    /**
     * Stays null until setOnDialogEventListener is called.
     */
    DialogPresenter<String, String> eventListener;
    @ViewById
    Button cancelButton, confirmButton;

    public DeleteIMChatGroupDialogView(Context context) {
        super(context);
    }

    /**
     * Called from DeleteIMChatGroupDialogView_.onViewChanged once both buttons are found. A tap
     * while no listener is set does nothing.
     */
    @AfterViews
    void bindClickListeners() {
        cancelButton.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                if (eventListener != null) {
                    eventListener.cancelAndClose();
                }
            }
        });
        confirmButton.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                if (eventListener != null) {
                    eventListener.confirm(null);
                }
            }
        });
    }

    @Override
    public void bind(String data) {

    }

    @Override
    public void setOnDialogEventListener(DialogPresenter listener) {
        this.eventListener = listener;
    }
}
