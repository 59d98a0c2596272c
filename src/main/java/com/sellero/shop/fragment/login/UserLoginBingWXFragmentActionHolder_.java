/*
 * Binds a UserLoginBingWXFragmentActionHolder to a given context: create stores the context and
 * copies it into the inherited context field. Each overridden step only forwards to the
 * superclass, so the call order that class requires still applies.
 */
package com.sellero.shop.fragment.login;

import android.content.Context;

/**
 * 绑定微信
 *
 * <p>
 * Action bound to a given context.
 */
public final class UserLoginBingWXFragmentActionHolder_ extends UserLoginBingWXFragmentActionHolder {
    private Context appContext;

    private UserLoginBingWXFragmentActionHolder_(Context context) {
        this.appContext = context;
        // Runs in the constructor so the inherited field is already set before any step is called.
        syncContext();
    }

    public static UserLoginBingWXFragmentActionHolder_ create(Context context) {
        return new UserLoginBingWXFragmentActionHolder_(context);
    }

    private void syncContext() {
        this.context = this.appContext;
    }

    public void setContext(Context context) {
        this.appContext = context;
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
    public void build(Runnable Started) {
        super.build(Started);
    }

    @Override
    public void execute() {
        super.execute();
    }
}
