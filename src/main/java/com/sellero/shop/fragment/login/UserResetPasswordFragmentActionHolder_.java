/*
 * Creates the action holder with a given context and makes init, build and execute public. The
 * constructor and setBaseContext both copy the base context into the inherited context field,
 * which init reads.
 */
package com.sellero.shop.fragment.login;

import android.content.Context;

public final class UserResetPasswordFragmentActionHolder_ extends UserResetPasswordFragmentActionHolder {

    private Context baseContext;

    private UserResetPasswordFragmentActionHolder_(Context context) {
        this.baseContext = context;
        applyContext();
    }

    public static UserResetPasswordFragmentActionHolder_ create(Context context) {
        return new UserResetPasswordFragmentActionHolder_(context);
    }

    private void applyContext() {
        this.context = baseContext;
    }

    /**
     * Affects only a later init, because init is where the transaction is taken from the context.
     */
    public void setBaseContext(Context context) {
        this.baseContext = context;
        applyContext();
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
    public void build(Runnable runnable) {
        super.build(runnable);
    }

    @Override
    public void execute() {
        super.execute();
    }
}
