/*
 * A concrete holder built from an explicit context instead of by injection. The constructor and
 * setHostContext copy hostContext into the inherited context field that init reads, so a later
 * context change affects only the next init. The overrides expose the package-private init, build
 * and execute as public methods for callers outside the package.
 */
package com.sellero.shop.fragment.login;

import android.content.Context;

public final class UserLoginSetPWFragmentActionHolder_ extends UserLoginSetPWFragmentActionHolder{

    private Context hostContext;

    private UserLoginSetPWFragmentActionHolder_(Context hostContext) {
        this.hostContext = hostContext;
        bindContext();
    }

    public static UserLoginSetPWFragmentActionHolder_ create(Context context) {
        return new UserLoginSetPWFragmentActionHolder_(context);
    }

    private void bindContext() {
        this.context = hostContext;
    }

    public void setHostContext(Context hostContext) {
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
    public void build(Runnable started) {
        super.build(started);
    }

    @Override
    public void execute() {
        super.execute();
    }
}
