/*
 * Tip dialog body with a white background; its layout is inflated by SetPwdView_, setupViews does
 * nothing, and bind ignores its data.
 */
package com.sellero.shop.dialog.view;

import android.content.Context;
import android.graphics.Color;

import com.sellero.shop.R;
import com.sellero.shop.dialog.DialogPresenter;
import com.sellero.shop.dialog.DialogView;
import com.zhy.autolayout.AutoLinearLayout;

import org.androidannotations.annotations.AfterViews;
import org.androidannotations.annotations.EViewGroup;

@EViewGroup(R.layout.dialog_tips)
public class SetPwdView extends AutoLinearLayout implements DialogView<String> {

    DialogPresenter dialogListener;

    public SetPwdView(Context context) {
        super(context);
        // The background is set in the constructor, before any layout is inflated into the view.
        setBackgroundColor(Color.WHITE);
    }

    @AfterViews
    void setupViews() {}


    @Override
    public void setOnDialogEventListener(DialogPresenter listener) {
        this.dialogListener = listener;
    }

    @Override
    public void bind(String data) {

    }
}
