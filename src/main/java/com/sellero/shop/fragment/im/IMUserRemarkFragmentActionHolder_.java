/*
 * Concrete holder created from a Context through create(). It copies that context into the
 * inherited context field, which init reads to find the fragment manager, and makes the
 * package-private steps public.
 */
package com.sellero.shop.fragment.im;

import android.content.Context;

public final class IMUserRemarkFragmentActionHolder_ extends IMUserRemarkFragmentActionHolder {
    private Context appContext;

    private IMUserRemarkFragmentActionHolder_(Context appContext) {
        this.appContext = appContext;
        bindContext();
    }

    public static IMUserRemarkFragmentActionHolder_ create(Context context) {
        return new IMUserRemarkFragmentActionHolder_(context);
    }

    private void bindContext() {
        this.context = appContext;
    }

    /**
     * Must be called before init for the new context to decide which fragment manager opens the
     * transaction.
     */
    public void setContext(Context context) {
        this.appContext = context;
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
