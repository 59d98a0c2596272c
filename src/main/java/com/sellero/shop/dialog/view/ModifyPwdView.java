package com.sellero.shop.dialog.view;

import android.content.Context;

import com.sellero.shop.R;
import com.sellero.shop.dialog.DialogPresenter;
import com.sellero.shop.dialog.DialogView;
import com.zhy.autolayout.AutoLinearLayout;

import org.androidannotations.annotations.AfterViews;
import org.androidannotations.annotations.EViewGroup;

/**
 * Static tip body with no bound views and no listener calls. bind and afterViews do nothing,
 * and dialogListener is only stored.
 */
@EViewGroup(R.layout.modify_dialog_tips)
public class ModifyPwdView extends AutoLinearLayout implements DialogView<String> {

    DialogPresenter dialogListener;

    public ModifyPwdView(Context context) {
        super(context);
        setBackgroundColor(0xFFFFFFFF);
    }

    @Override
    public void bind(String message) {

    }

    @Override
    public void setOnDialogEventListener(DialogPresenter dialogPresent) {
        this.dialogListener = dialogPresent;
    }

    @AfterViews
    void afterViews() {

    }
}
