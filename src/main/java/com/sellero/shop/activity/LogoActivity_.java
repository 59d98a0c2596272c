package com.sellero.shop.activity;

import android.app.Activity;
import android.app.Fragment;
import android.content.Context;
import android.os.Bundle;
import android.support.v4.app.ActivityCompat;
import android.view.View;
import android.view.ViewGroup;

/**
 * Subclass that applies the 100 ms delay to openMainTab and provides intent builders for
 * LogoActivity.
 */
public final class LogoActivity_
    extends LogoActivity
    implements org.androidannotations.api.d.a_2
{

    private final org.androidannotations.api.d.c_2 viewChangedNotifier_ = new org.androidannotations.api.d.c_2();

    @Override
    public void onCreate(Bundle savedInstanceState) {
        // The notifier swap brackets initInjections and super.onCreate. The previous notifier is
        // restored afterwards.
        org.androidannotations.api.d.c_2 previousNotifier = org.androidannotations.api.d.c_2.a(viewChangedNotifier_);
        initInjections(savedInstanceState);
        super.onCreate(savedInstanceState);
        org.androidannotations.api.d.c_2.a(previousNotifier);
    }

    private void initInjections(Bundle savedInstanceState) {
    }

    @Override
    public void setContentView(int layoutResID) {
        super.setContentView(layoutResID);
        viewChangedNotifier_.a(this);
    }

    @Override
    public void setContentView(View view, ViewGroup.LayoutParams params) {
        super.setContentView(view, params);
        viewChangedNotifier_.a(this);
    }

    @Override
    public void setContentView(View view) {
        super.setContentView(view);
        viewChangedNotifier_.a(this);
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
        // The parent's openMainTab is posted to run after 100 ms. Calling openMainTab here instead
        // of LogoActivity_.super.openMainTab would re-enter this override and post again.
        org.androidannotations.api.b_2.a("", new Runnable() {


            @Override
            public void run() {
                LogoActivity_.super.openMainTab();
            }

        }
        , 100L);
    }

    public static class LogoIntentBuilder
        extends org.androidannotations.api.a.a_2<LogoActivity_.LogoIntentBuilder>
    {

        private Fragment fragment;
        private android.support.v4.app.Fragment supportFragment;

        public LogoIntentBuilder(Context context) {
            super(context, LogoActivity_.class);
        }

        public LogoIntentBuilder(Fragment fragment) {
            super(fragment.getActivity(), LogoActivity_.class);
            this.fragment = fragment;
        }

        public LogoIntentBuilder(android.support.v4.app.Fragment fragment) {
            super(fragment.getActivity(), LogoActivity_.class);
            supportFragment = fragment;
        }

        /**
         * The start is tried in this order: support fragment, then framework fragment, then b when
         * it is an Activity. Otherwise startActivity is used, and the request code is ignored.
         */
        @Override
        public org.androidannotations.api.a.f_2 a(int requestCode) {
            if (supportFragment != null) {
                supportFragment.startActivityForResult(c, requestCode);
            } else {
                if (fragment != null) {
                    fragment.startActivityForResult(c, requestCode, a);
                } else {
                    if (b instanceof Activity) {
                        ActivityCompat.startActivityForResult(((Activity) b), c, requestCode, a);
                    } else {
                        b.startActivity(c, a);
                    }
                }
            }
            return new org.androidannotations.api.a.f_2(b);
        }

    }

}
