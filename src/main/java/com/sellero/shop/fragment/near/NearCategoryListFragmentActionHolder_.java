/*
 * Supplies the holder's root context from the context passed to create. setHostContext can swap it
 * later, but init reads the context, so the swap has to come before init to affect the
 * transaction. The overrides make init, build and execute public and hand them straight to the
 * superclass.
 */
package com.sellero.shop.fragment.near;

import android.content.Context;

public final class NearCategoryListFragmentActionHolder_ extends NearCategoryListFragmentActionHolder {
    private Context hostContext;

    public static NearCategoryListFragmentActionHolder_ create(final Context context) {
        return new NearCategoryListFragmentActionHolder_(context);
    }

    private NearCategoryListFragmentActionHolder_(final Context context) {
        this.hostContext = context;
        applyContext();
    }

    private void applyContext() {
        this.context = this.hostContext;
    }

    public void setHostContext(final Context hostContext) {
        this.hostContext = hostContext;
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
