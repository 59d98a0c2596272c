/*
 * Two-action dialog body on an opaque white background. Tapping forgetPswText reports
 * confirm(null), and tapping retryText reports close, to the presenter stored through
 * setOnDialogEventListener.
 */
package com.sellero.shop.dialog.view;

import android.content.Context;
import android.view.View;
import android.widget.TextView;

import com.sellero.shop.R;
import com.sellero.shop.dialog.DialogPresenter;
import com.sellero.shop.dialog.DialogView;
import com.zhy.autolayout.AutoLinearLayout;

import org.androidannotations.annotations.AfterViews;
import org.androidannotations.annotations.EViewGroup;
import org.androidannotations.annotations.ViewById;

/**
 * Dialog body with two actions and no data, so bind ignores its argument.
 */
@EViewGroup(R.layout.dialog_try)
public class InputTryView extends AutoLinearLayout implements DialogView<String> {

    @ViewById
    TextView forgetPswText;

    @ViewById
    TextView retryText;

    /**
     * Both click handlers call this without a null check, so it must be set before either text is
     * tapped.
     */
    DialogPresenter dialogListener;

    public InputTryView(Context context) {
        super(context);
        // Opaque white, with the alpha byte at FF.
        setBackgroundColor(0xFFFFFFFF);
    }

    @Override
    public void bind(String message) {

    }

    @Override
    public void setOnDialogEventListener(DialogPresenter dialogPresent) {
        this.dialogListener = dialogPresent;
    }

    /**
     * Runs once both text views have been found by id.
     */
    @AfterViews
    void bindListeners() {
        forgetPswText.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dialogListener.confirm(null);
            }
        });
        retryText.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dialogListener.close();
            }
        });
    }
}
