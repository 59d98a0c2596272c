/*
 * Concrete holder made by create(Context), which keeps the given context and copies it into the
 * inherited context field that init inspects. setContext swaps it the same way, so it must be
 * called before init to affect which transaction is begun. The overrides only make init, build and
 * execute public.
 */
package com.sellero.shop.fragment.im;

import android.content.Context;

public final class FindPwdFragmentActionHolder_ extends FindPwdFragmentActionHolder {

    private Context hostContext;

    private FindPwdFragmentActionHolder_(Context context) {
        this.hostContext = context;
        applyContext();
    }

    public static FindPwdFragmentActionHolder_ create(Context context) {
        return new FindPwdFragmentActionHolder_(context);
    }

    private void applyContext() {
        this.context = hostContext;
    }

    public void setContext(Context context) {
        this.hostContext = context;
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
    public void build(Runnable startedRunnable) {
        super.build(startedRunnable);
    }

    @Override
    public void execute() {
        super.execute();
    }
}
