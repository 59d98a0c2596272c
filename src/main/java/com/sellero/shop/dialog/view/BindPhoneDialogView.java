/*
 * Provides a confirmation dialog's content, showing a user id and a tips line from a SignUpBean,
 * with cancel and confirm buttons. Once the views exist, setClickListeners builds the card and
 * button backgrounds in code with DrawableBuilder and wires both buttons to the presenter given by
 * setOnDialogEventListener. Confirm passes no value.
 */
package com.sellero.shop.dialog.view;

import android.content.Context;
import android.graphics.Color;
import android.view.View;
import android.widget.Button;
import android.widget.TextView;

import com.sellero.base.drawable.DrawableBuilder;
import com.sellero.shop.R;
import com.sellero.shop.dialog.DialogPresenter;
import com.sellero.shop.dialog.DialogView;
import com.sellero.shop.rpc.bean.SignUpBean;
import com.zhy.autolayout.AutoRelativeLayout;

import org.androidannotations.annotations.AfterViews;
import org.androidannotations.annotations.EViewGroup;
import org.androidannotations.annotations.ViewById;

@EViewGroup(R.layout.view_dialog_bind_phone)
public class BindPhoneDialogView extends AutoRelativeLayout implements DialogView<SignUpBean> {

    @ViewById
    TextView uidText;
    @ViewById
    TextView tipsText;
    @ViewById
    Button cancelButton;
    @ViewById
    Button sureButton;
    DialogPresenter<SignUpBean, Object> eventListener;

    public BindPhoneDialogView(Context context) {
        super(context);
    }

    @AfterViews
    void setClickListeners() {
        // The card gets a white fill with corner radius 30. Both buttons below use radius 10, each
        // with its own fill and stroke colour.
        setBackgroundDrawable(
                DrawableBuilder.create().solidColor(Color.WHITE).cornerRadius(30).build());
        cancelButton.setBackgroundDrawable(
                DrawableBuilder
                        .create()
                        .solidColor(Color.parseColor("#e6e6e6"))
                        .cornerRadius(10)
                        .strokeColor(Color.parseColor("#eeeeee"))
                        .build());
        sureButton.setBackgroundDrawable(
                DrawableBuilder
                        .create()
                        .solidColor(Color.parseColor("#04be02"))
                        .cornerRadius(10)
                        .strokeColor(Color.parseColor("#80E000"))
                        .build()
        );
        // Each handler checks for a presenter first, so clicks before setOnDialogEventListener are
        // ignored.
        cancelButton.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View view) {
                if (eventListener != null) eventListener.cancelAndClose();
            }
        });
        sureButton.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View view) {
                // No input is gathered, so confirm sends null.
                if (eventListener != null) eventListener.confirm(null);
            }
        });
    }

    @Override
    public void bind(SignUpBean data) {
        uidText.setText("ID:" + data.getUid());
        // The tips line shows the bean's authuser value unchanged.
        tipsText.setText(data.getAuthuser());
    }

    @Override
    public void setOnDialogEventListener(DialogPresenter listener) {
        eventListener = listener;
    }
}
