/*
 * Provides a phone-number entry dialog's content over a layout that also holds a counter, a
 * separator and an introduction. setClickListeners hides those three parts, turns the title white
 * and wires cancel and confirm. Confirm forwards the typed text to the presenter only when it is
 * exactly 11 characters long.
 */
package com.sellero.shop.dialog.view;

import android.content.Context;
import android.graphics.Color;
import android.text.TextUtils;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.sellero.shop.R;
import com.sellero.shop.dialog.DialogPresenter;
import com.sellero.shop.dialog.DialogView;

import org.androidannotations.annotations.AfterViews;
import org.androidannotations.annotations.EViewGroup;
import org.androidannotations.annotations.ViewById;

@EViewGroup(R.layout.view_dialog_bind_ylh_telephone_layout)
public class BindYlhPhoneDialogView extends LinearLayout implements DialogView<String> {

    @ViewById
    EditText phoneEditText;
    @ViewById
    TextView inputCountText;
    @ViewById
    TextView introduceText;
    @ViewById
    TextView maxCountText;
    @ViewById
    TextView slashText;
    @ViewById
    TextView titleText;
    @ViewById
    Button cancelButton;
    @ViewById
    Button sureButton;

    /**
     * Null until setOnDialogEventListener runs; both click handlers check it.
     */
    DialogPresenter<String, String> eventListener;

    public BindYlhPhoneDialogView(Context context) {
        super(context);
    }

    @AfterViews
    void setClickListeners() {
        // Hides the counter, introduction and separator views, leaving the title, field and
        // buttons visible.
        inputCountText.setVisibility(View.GONE);
        introduceText.setVisibility(View.GONE);
        maxCountText.setVisibility(View.GONE);
        slashText.setVisibility(View.GONE);
        titleText.setTextColor(Color.WHITE);
        cancelButton.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View view) {
                if (eventListener != null) eventListener.cancelAndClose();
            }
        });
        sureButton.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View view) {
                String content = phoneEditText.getText().toString();
                // Only the length is compared. Any text of exactly 11 characters passes, while
                // empty input or, say, 10 or 12 characters shows a toast and keeps the dialog
                // open.
                if (TextUtils.isEmpty(content) || content.length() != 11) {
                    Toast.makeText(getContext(), "请输入正确的手机号码", Toast.LENGTH_SHORT).show();
                } else {
                    if (eventListener != null) eventListener.confirm(content);
                }
            }
        });
    }

    @Override
    public void bind(String phone) {
        phoneEditText.setText("");
    }

    @Override
    public void setOnDialogEventListener(DialogPresenter listener) {
        eventListener = listener;
    }

    /**
     * Gives callers direct access to the input field.
     */
    public EditText getEditText() {
        return phoneEditText;
    }
}
