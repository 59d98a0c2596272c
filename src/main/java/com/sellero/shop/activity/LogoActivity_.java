/*
 * Extends LogoActivity with view-change notices around onCreate and each setContentView, and makes
 * openMainTab delayed by posting the base method to the UI thread after 100 ms. LogoIntentBuilder
 * creates intents that start this activity from a context, a framework fragment or a support
 * fragment.
 */
package com.sellero.shop.activity;

import android.app.Activity;
import android.app.Fragment;
import android.content.Context;
import android.os.Bundle;
import android.support.v4.app.ActivityCompat;
import android.view.View;
import android.view.ViewGroup;

public final class LogoActivity_
    extends LogoActivity
    implements org.androidannotations.api.view.HasViews
{

    private final org.androidannotations.api.view.OnViewChangedNotifier viewChangedNotifier_ = new org.androidannotations.api.view.OnViewChangedNotifier();

    @Override
    public void onCreate(Bundle savedInstanceState) {
        // This instance's notifier is current while super.onCreate runs and the previous one is
        // restored after; no listener is registered, since initInjections is empty.
        org.androidannotations.api.view.OnViewChangedNotifier previousNotifier = org.androidannotations.api.view.OnViewChangedNotifier.replaceNotifier(viewChangedNotifier_);
        initInjections(savedInstanceState);
        super.onCreate(savedInstanceState);
        org.androidannotations.api.view.OnViewChangedNotifier.replaceNotifier(previousNotifier);
    }

    private void initInjections(Bundle savedInstanceState) {
    }

    @Override
    public void setContentView(int layoutResID) {
        super.setContentView(layoutResID);
        // Notifies after the view is set; with no listeners registered, nothing else happens.
        viewChangedNotifier_.notifyViewChanged(this);
    }

    @Override
    public void setContentView(View view, ViewGroup.LayoutParams params) {
        super.setContentView(view, params);
        viewChangedNotifier_.notifyViewChanged(this);
    }

    @Override
    public void setContentView(View view) {
        super.setContentView(view);
        viewChangedNotifier_.notifyViewChanged(this);
    }

    public static LogoActivity_.LogoIntentBuilder intent(Context context) {
        return new LogoActivity_.LogoIntentBuilder(context);
    }

    public static LogoActivity_.LogoIntentBuilder intent(Fragment fragment) {
        return new LogoActivity_.LogoIntentBuilder(fragment);
    }

    public static LogoActivity_.LogoIntentBuilder intent(android.support.v4.app.Fragment supportFragment) {
        return new LogoActivity_.LogoIntentBuilder(supportFragment);
    }

    @Override
    void openMainTab() {
        // Posting instead of calling lets onCreate return first; the base openMainTab runs about
        // 100 ms later on the main thread.
        org.androidannotations.api.UiThreadExecutor.runTask("", new Runnable() {


            @Override
            public void run() {
                // The qualified super call reaches LogoActivity.openMainTab; calling openMainTab()
                // here would post again instead of starting the next screen.
                LogoActivity_.super.openMainTab();
            }

        }
        , 100L);
    }

    public static class LogoIntentBuilder
        extends org.androidannotations.api.builder.ActivityIntentBuilder<LogoActivity_.LogoIntentBuilder>
    {

        /**
         * Set only by the matching constructor; the Context constructor leaves both null.
         */
        private Fragment fragment;
        private android.support.v4.app.Fragment supportFragment;

        public LogoIntentBuilder(Context context) {
            super(context, LogoActivity_.class);
        }

        public LogoIntentBuilder(Fragment fragment) {
            // The builder's context is the fragment's activity.
            super(fragment.getActivity(), LogoActivity_.class);
            this.fragment = fragment;
        }

        public LogoIntentBuilder(android.support.v4.app.Fragment fragment) {
            super(fragment.getActivity(), LogoActivity_.class);
            supportFragment = fragment;
        }

        /**
         * The start is tried in this order: support fragment, then framework fragment, then the context when
         * it is an Activity. Otherwise startActivity is used, and the request code is ignored.
         */
        @Override
        public org.androidannotations.api.builder.PostActivityStarter startForResult(int requestCode) {
            if (supportFragment != null) {
                supportFragment.startActivityForResult(intent, requestCode);
            } else {
                if (fragment != null) {
                    fragment.startActivityForResult(intent, requestCode, lastOptions);
                } else {
                    if (context instanceof Activity) {
                        ActivityCompat.startActivityForResult(((Activity) context), intent, requestCode, lastOptions);
                    } else {
                        context.startActivity(intent, lastOptions);
                    }
                }
            }
            // The returned starter is built on the builder's context.
            return new org.androidannotations.api.builder.PostActivityStarter(context);
        }

    }

}
