/*
 * Provides dialog content that shows a fixed notice whose trailing phone number is coloured red,
 * with two buttons. There is no AfterViews step. bind builds the styled text and attaches both
 * click listeners, so bind must run before the buttons respond. The raw DialogView type means bind
 * takes any object, and it ignores that object.
 */
package com.sellero.shop.dialog.view;

import android.content.Context;
import android.graphics.Color;
import android.text.Spannable;
import android.text.SpannableString;
import android.text.style.ForegroundColorSpan;
import android.view.View;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.sellero.shop.R;
import com.sellero.shop.dialog.DialogPresenter;
import com.sellero.shop.dialog.DialogView;

import org.androidannotations.annotations.EViewGroup;
import org.androidannotations.annotations.ViewById;

@EViewGroup(R.layout.view_dialog_cashier_center_phone_layout)
public class CashierCenterPhoneDialogView extends LinearLayout implements DialogView {

    @ViewById
    TextView tipText;
    @ViewById
    Button sureButton;
    @ViewById
    Button cancelButton;
    /**
     * Null until setOnDialogEventListener runs; the handlers check it before every call.
     */
    DialogPresenter eventListener;

    public CashierCenterPhoneDialogView(Context context) {
        super(context);

    }

    @Override
    public void bind(Object data) {
        SpannableString s = new SpannableString("此处需获取收银中心授权后,\n方可进行收银。\n详情请咨询4000-000-000");
        // the trailing 12 characters (the phone number) are highlighted
        s.setSpan(new ForegroundColorSpan(Color.parseColor("#333333")), 0, s.length() - 12, Spannable
                .SPAN_EXCLUSIVE_EXCLUSIVE);
        // This span starts where the grey one ends, so each character gets exactly one colour. The
        // offset 12 has to match the number's length if the text changes.
        s.setSpan(new ForegroundColorSpan(Color.parseColor("#ea0000")), s.length() - 12, s.length(), Spannable
                .SPAN_EXCLUSIVE_EXCLUSIVE);
        tipText.setText(s);
        // Listeners are attached on every bind, and each bind replaces the ones from the call
        // before.
        cancelButton.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View view) {
                if (eventListener != null) {
                    eventListener.cancelAndClose();
                }
            }
        });
        sureButton.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View view) {
                if (eventListener != null) {
                    // No input is collected, so confirm passes null.
                    eventListener.confirm(null);
                }
            }
        });
    }

    @Override
    public void setOnDialogEventListener(DialogPresenter listener) {
        eventListener = listener;
    }
}
