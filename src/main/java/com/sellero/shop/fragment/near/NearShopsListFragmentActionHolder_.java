/*
 * Creates the near-shops action holder bound to a Context. The constructor and setContext store
 * the context and copy it into the inherited root-context field that init reads. The overrides
 * only delegate to the parent, making its package-private init, build and execute public.
 */
package com.sellero.shop.fragment.near;

import android.content.Context;

/**
 * @see NearShopsListFragmentActionHolder
 */
public final class NearShopsListFragmentActionHolder_ extends NearShopsListFragmentActionHolder {

    private Context appContext;

    private NearShopsListFragmentActionHolder_(Context context) {
        appContext = context;
        applyContext();
    }

    public static NearShopsListFragmentActionHolder_ create(Context context) {
        return new NearShopsListFragmentActionHolder_(context);
    }

    private void applyContext() {
        this.context = appContext;
    }

    /**
     * Rebinding leaves any existing transaction untouched. Call init again to begin one on the new
     * context's fragment manager.
     */
    public void setContext(Context context) {
        this.appContext = context;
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
    public void build(Runnable started) {
        super.build(started);
    }

    @Override
    public void execute() {
        super.execute();
    }

}
