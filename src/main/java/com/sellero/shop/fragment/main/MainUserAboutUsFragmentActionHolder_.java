/*
 * Binds a Context into the holder: create builds it, the constructor and setContext keep the value
 * in hostContext, and bindContext copies it into the inherited context field that init tests.
 * setContext only affects a later init, since the transaction is opened there. The overrides make
 * init, build and execute public and just call super.
 */
package com.sellero.shop.fragment.main;

import android.content.Context;

public final class MainUserAboutUsFragmentActionHolder_ extends MainUserAboutUsFragmentActionHolder {
    private Context hostContext;

    private MainUserAboutUsFragmentActionHolder_(Context hostContext) {
        this.hostContext = hostContext;
        bindContext();
    }

    public static MainUserAboutUsFragmentActionHolder_ create(Context context) {
        return new MainUserAboutUsFragmentActionHolder_(context);
    }

    private void bindContext() {
        context = hostContext;
    }

    public void setContext(Context hostContext) {
        this.hostContext = hostContext;
        bindContext();
    }

    @Override
    public void init() {
        super.init();
    }

    @Override
    public void init(String tag) {
        super.init(tag);
    }

    @Override
    public void build(Runnable Started) {
        super.build(Started);
    }

    @Override
    public void execute() {
        super.execute();
    }
}
