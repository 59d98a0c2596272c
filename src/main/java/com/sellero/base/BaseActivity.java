/*
 * Base activity that ties each screen to analytics page tracking, the event bus, an optional
 * toolbar wrapper and a shared dialog. onCreate records the local class name and registers on the
 * event bus, and onDestroy unregisters and dismisses the dialog. onResume and onPause report page
 * start and end under that name. Events posted with the tags in EventTags reach showDialog,
 * dismissDialog and onTips. When hasToolbar() returns true, setContentView places the layout
 * inside a base layout that holds the toolbar.
 */
package com.sellero.base;

import android.app.Dialog;
import android.content.res.Configuration;
import android.content.res.Resources;
import android.os.Bundle;
import android.support.annotation.DrawableRes;
import android.support.annotation.LayoutRes;
import android.support.annotation.Nullable;
import android.support.design.widget.Snackbar;
import android.support.v7.widget.Toolbar;
import android.view.View;
import android.view.ViewGroup;

import com.sellero.base.ui.ToolbarHost;
import com.sellero.shop.R;
import com.umeng.analytics.MobclickAgent;

import me.yokeyword.fragmentation.SupportActivity;

import org.simple.eventbus.EventBus;
import org.simple.eventbus.Subscriber;

public class BaseActivity extends SupportActivity implements ToolbarHost {

    protected Toolbar toolbar;
    protected Dialog dialog;
    String activityName;


    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        activityName = getLocalClassName();

        // Turns off the library's automatic activity duration tracking, so the onPageStart and
        // onPageEnd calls with activityName in onResume and onPause become the page records.
        MobclickAgent.openActivityDurationTrack(false);
        // Paired with the unregister at the start of onDestroy; the methods marked @Subscriber
        // below receive the tagged events.
        EventBus.getDefault().register(this);
    }

    @Override
    protected void onResume() {
        super.onResume();
        MobclickAgent.onPageStart(activityName);
        MobclickAgent.onResume(this);
    }

    @Override
    public void onPause() {
        super.onPause();
        MobclickAgent.onPageEnd(activityName);
        MobclickAgent.onPause(this);
    }

    @Override
    protected void onDestroy() {
        EventBus.getDefault().unregister(this);
        // Dismissing here keeps a showing dialog from outliving the activity's window.
        dismissDialog();
        super.onDestroy();
    }

    @Override
    public Toolbar getToolbar() {
        return toolbar;
    }

    @Override
    public boolean hasToolbar() {
        // Subclasses return true to get the toolbar layout and Snackbar tips; with false, toolbar
        // stays null and the toolbar setters above do nothing.
        return false;
    }

    @Override
    public void setTitle(String title) {
        if (toolbar != null) {
            toolbar.setTitle(title);
        }
    }

    @Override
    public void setNavigationIcon(@DrawableRes int icon) {
        if (toolbar != null) {
            toolbar.setNavigationIcon(icon);
        }
    }

    @Override
    public void setNavigationClickListener(View.OnClickListener listener) {
        if (toolbar != null) {
            toolbar.setNavigationOnClickListener(listener);
        }
    }

    @Override
    public void setDialog(Dialog dialog) {
        this.dialog = dialog;
    }

    @Subscriber(tag = EventTags.DIALOG_SHOW_TAG)
    @Override
    public void showDialog() {
        // If setDialog was never called, a dialog styled TransDialogStyle is created; it is kept
        // in the field and reused for later show events.
        if (dialog == null) {
            dialog = new Dialog(this, R.style.TransDialogStyle);

        }
        // Repeated show events while the dialog is up do not call show() again.
        if (!dialog.isShowing()) {
            dialog.show();
        }
    }

    @Subscriber(tag = EventTags.DIALOG_DISMISS_TAG)
    @Override
    public void dismissDialog() {
        if (dialog != null && dialog.isShowing()) {
            dialog.dismiss();
        }
    }

    @Subscriber(tag = EventTags.TIPS_TAG)
    @Override
    public void onTips(String message) {
        // The Snackbar is anchored on the toolbar, so when hasToolbar() is false the message is
        // dropped.
        if (hasToolbar()) {
            Snackbar.make(toolbar, message, Snackbar.LENGTH_SHORT).show();
        }
    }

    @Override
    public void setContentView(@LayoutRes int layoutResID) {
        if (hasToolbar()) {
            View view = getLayoutInflater().inflate(layoutResID, null);
            wrapContent(view);
        } else {
            super.setContentView(layoutResID);
        }
    }

    private void wrapContent(View view) {
        View baseLayout = getLayoutInflater().inflate(R.layout.activity_base_layout, null);
        ViewGroup rootLayout = (ViewGroup) baseLayout.findViewById(R.id.rootLayout);
        rootLayout.addView(view, new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT));
        // This is the only place toolbar is assigned, so it is non-null only after setContentView
        // on an activity whose hasToolbar() returns true.
        toolbar = (Toolbar) rootLayout.findViewById(R.id.toolbar);
        getDelegate().setContentView(baseLayout);
    }


    @Override
    public Resources getResources() {
        // Every call resets the configuration to its defaults, font scale included, and applies it
        // to the resources, so text sizes do not follow the system font size setting.
        Resources res =    super.getResources();
        //设置字体大小稳定
        Configuration config = new Configuration();
        config.setToDefaults();
        res.updateConfiguration(config,res.getDisplayMetrics());
        return res;
    }
}
