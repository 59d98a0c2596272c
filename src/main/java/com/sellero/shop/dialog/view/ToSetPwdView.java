/*
 * Dialog content with a single tappable text that forwards a confirm with no payload to the
 * DialogPresenter. bind ignores its argument, and the click handler is attached only after the
 * views are injected.
 */
package com.sellero.shop.dialog.view;

import android.content.Context;
import android.graphics.Color;
import android.view.View;
import android.widget.TextView;

import com.sellero.shop.R;
import com.sellero.shop.dialog.DialogPresenter;
import com.sellero.shop.dialog.DialogView;
import com.zhy.autolayout.AutoLinearLayout;

import org.androidannotations.annotations.AfterViews;
import org.androidannotations.annotations.EViewGroup;
import org.androidannotations.annotations.ViewById;

@EViewGroup(R.layout.set_pwd_dialog)
public class ToSetPwdView extends AutoLinearLayout implements DialogView<String> {
    @ViewById
    TextView toSetText;
    DialogPresenter listener;

    public ToSetPwdView(Context context) {
        super(context);
        setBackgroundColor(Color.WHITE);
    }

    @Override
    public void bind(String s) {

    }

    @Override
    public void setOnDialogEventListener(DialogPresenter listener) {
        this.listener = listener;
    }

    @AfterViews
    void bindClicks() {
        toSetText.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                // setOnDialogEventListener must be called before the first tap, because listener
                // is used here without a null check.
                listener.confirm(null);
            }
        });

    }
}
