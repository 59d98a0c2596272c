/*
 * Provides the dialog content for entering a group name, with a text field and cancel and confirm
 * buttons that report to a DialogPresenter. The underscore subclass inflates the layout, fills the
 * view fields and then calls setClickListeners. After that, setOnDialogEventListener supplies the
 * presenter that receives the outcome.
 */
package com.sellero.shop.dialog.view;

import android.content.Context;
import android.text.TextUtils;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.Toast;

import com.sellero.shop.R;
import com.sellero.shop.dialog.DialogPresenter;
import com.sellero.shop.dialog.DialogView;
import com.zhy.autolayout.AutoLinearLayout;

import org.androidannotations.annotations.AfterViews;
import org.androidannotations.annotations.EViewGroup;
import org.androidannotations.annotations.ViewById;

@EViewGroup(R.layout.view_dialog_add_imchat_group_layout)
public class AddIMChatGroupDialogView extends AutoLinearLayout implements DialogView<String> {

    @ViewById
    EditText inputEditText;
    @ViewById
    Button cancelButton;
    @ViewById
    Button ensureButton;
    /**
     * Stays null until setOnDialogEventListener runs. Every click checks it first, so taps before
     * then do nothing.
     */
    DialogPresenter<String, String> eventListener;

    public AddIMChatGroupDialogView(Context context) {
        super(context);
    }

    @AfterViews
    void setClickListeners() {
        cancelButton.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View view) {
                if (eventListener != null) eventListener.cancelAndClose();
            }
        });
        ensureButton.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View view) {
                String content = inputEditText.getText().toString();
                // An empty field shows a toast and keeps the dialog open. Any non-empty text, even
                // a run of spaces, is passed to confirm as typed.
                if (TextUtils.isEmpty(content)) {
                    Toast.makeText(getContext(), "请输入组名", Toast.LENGTH_SHORT).show();
                } else {
                    if (eventListener != null) eventListener.confirm(content);
                }
            }
        });
    }

    @Override
    public void bind(String phone) {
        inputEditText.setText("");
    }

    @Override
    public void setOnDialogEventListener(DialogPresenter listener) {
        eventListener = listener;
    }

    /**
     * Exposes the input field so callers can read or change it directly.
     */
    public EditText getEditText() {
        return inputEditText;
    }
}
