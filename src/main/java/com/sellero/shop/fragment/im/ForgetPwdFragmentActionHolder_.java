/*
 * Concrete holder made by create(Context): the context is kept and copied into the inherited
 * context field that init checks. setContext rebinds it the same way, which matters only before
 * init begins the transaction. The overrides just expose init, build and execute publicly.
 */
package com.sellero.shop.fragment.im;

import android.content.Context;

public final class ForgetPwdFragmentActionHolder_ extends ForgetPwdFragmentActionHolder {

    private Context hostContext;

    private ForgetPwdFragmentActionHolder_(Context hostContext) {
        this.hostContext = hostContext;
        bindContext();
    }

    public static ForgetPwdFragmentActionHolder_ create(Context context) {
        return new ForgetPwdFragmentActionHolder_(context);
    }

    private void bindContext() {
        context = hostContext;
    }

    public void setContext(Context context) {
        this.hostContext = context;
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
