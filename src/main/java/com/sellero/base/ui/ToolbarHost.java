package com.sellero.base.ui;

import android.app.Dialog;
import android.support.v7.widget.Toolbar;
import android.view.View;

/**
 * A screen that may wrap its content in the shared toolbar layout and shows the shared loading
 * dialog and tips.
 */
public interface ToolbarHost {

    Toolbar getToolbar();

    /**
     * True when the content is wrapped in the toolbar layout.
     */
    boolean hasToolbar();

    void setTitle(String title);

    void setNavigationIcon(int icon);

    void setNavigationClickListener(View.OnClickListener listener);

    void setDialog(Dialog dialog);

    void showDialog();

    void dismissDialog();

    void onTips(String message);
}
