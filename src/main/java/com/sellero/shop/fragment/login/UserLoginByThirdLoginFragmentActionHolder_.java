/*
 * Binds a UserLoginByThirdLoginFragmentActionHolder to a given context: the stored context is
 * written into the inherited field that init reads. The overrides make the package-private steps
 * public and only forward to the superclass.
 */
package com.sellero.shop.fragment.login;

import android.content.Context;

public final class UserLoginByThirdLoginFragmentActionHolder_ extends UserLoginByThirdLoginFragmentActionHolder
{
    private Context hostContext;

    private UserLoginByThirdLoginFragmentActionHolder_(final Context context) {
        // The assignment inside the call keeps the stored copy and the inherited field equal.
        applyContext(this.hostContext = context);
    }

    public static UserLoginByThirdLoginFragmentActionHolder_ create(final Context context) {
        return new UserLoginByThirdLoginFragmentActionHolder_(context);
    }

    private void applyContext(final Context context) {
        super.context = context;
    }

    public void setContext(final Context context) {
        applyContext(this.hostContext = context);
    }

    @Override
    public void init() {
        super.init();
    }

    @Override
    public void init(final String s) {
        super.init(s);
    }

    @Override
    public void build(final Runnable runnable) {
        super.build(runnable);
    }

    @Override
    public void execute() {
        super.execute();
    }
}
