/*
 * Concrete holder built by create(context), which copies the context into the inherited field that
 * init reads. The overrides widen the package-private init, build and execute to public.
 */
package com.sellero.shop.fragment;

import android.content.Context;

public final class SplashNewFragmentActionHolder_ extends SplashNewFragmentActionHolder {
    private Context appContext;

    private SplashNewFragmentActionHolder_(Context context) {
        this.appContext = context;
        syncContext();
    }

    public static SplashNewFragmentActionHolder_ create(Context context) {
        return new SplashNewFragmentActionHolder_(context);
    }

    private void syncContext() {
        this.context = this.appContext;
    }

    /**
     * Changing the context after init leaves the existing transaction on the old activity; call
     * init again to begin one from the new context.
     */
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
    public void build(Runnable StartedCallback) {
        super.build(StartedCallback);
    }

    @Override
    public void execute() {
        super.execute();
    }
}
