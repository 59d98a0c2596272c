/*
 * A concrete holder that takes its context at creation, or later through setContext, and copies it
 * into the inherited context field read by init. The overrides make init, build and execute public
 * for callers outside the package.
 */
package com.sellero.shop.fragment.login;

import android.content.Context;

public final class UserRegisterFragmentActionHolder_ extends UserRegisterFragmentActionHolder {
    private Context hostContext;

    private UserRegisterFragmentActionHolder_(Context context) {
        hostContext = context;
        syncContext();
    }

    public static UserRegisterFragmentActionHolder_ create(Context context) {
        return new UserRegisterFragmentActionHolder_(context);
    }

    private void syncContext() {
        context = hostContext;
    }

    public void setContext(Context context) {
        hostContext = context;
        syncContext();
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
    public void build(Runnable r) {
        super.build(r);
    }

    @Override
    public void execute() {
        super.execute();
    }
}
