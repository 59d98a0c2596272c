/*
 * Provides a dialog's content that asks whether to change an already bound phone number. bind
 * writes the number into the message and attaches the confirm and cancel listeners, which report
 * to the presenter. Confirm carries null.
 */
package com.sellero.shop.dialog.view;

import android.content.Context;
import android.view.View;
import android.widget.Button;
import android.widget.TextView;

import com.sellero.shop.R;
import com.sellero.shop.dialog.DialogPresenter;
import com.sellero.shop.dialog.DialogView;
import com.zhy.autolayout.AutoLinearLayout;

import org.androidannotations.annotations.EViewGroup;
import org.androidannotations.annotations.ViewById;

@EViewGroup(R.layout.view_dialog_change_bind_ylh_layout)
public class ChangebindYlhPhoneDialogView extends AutoLinearLayout implements DialogView<String> {

    @ViewById
    Button cancelButton;
    @ViewById
    Button ensureButton;
    @ViewById
    TextView messageText;

    /**
     * Null until setOnDialogEventListener runs; each click handler checks it.
     */
    DialogPresenter eventListener;

    public ChangebindYlhPhoneDialogView(Context context) {
        super(context);
    }

    @Override
    public void bind(String phone) {
        // String concatenation means a null phone would appear as the text null.
        messageText.setText("您已绑定" + phone + "，是否修改绑定?");
        // Listeners are set in bind rather than after inflation, so the buttons do nothing before
        // the first bind. Rebinding replaces them.
        ensureButton.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View view) {
                if (eventListener != null) {
                    eventListener.confirm(null);
                }
            }
        });
        cancelButton.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View view) {
                if (eventListener != null) {
                    eventListener.cancelAndClose();
                }
            }
        });
    }

    @Override
    public void setOnDialogEventListener(DialogPresenter listener) {
        eventListener = listener;
    }
}
