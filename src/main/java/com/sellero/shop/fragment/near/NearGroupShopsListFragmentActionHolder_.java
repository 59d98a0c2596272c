/*
 * Binds a Context to the group-list holder by hand: the of factory and setContext both store it
 * and copy it into the inherited field that init reads, so a new context only matters after the
 * next init. The overrides make init, build and execute public and delegate to the parent
 * unchanged.
 */
package com.sellero.shop.fragment.near;

import android.content.Context;

public final class NearGroupShopsListFragmentActionHolder_ extends NearGroupShopsListFragmentActionHolder {

    private NearGroupShopsListFragmentActionHolder_(Context pContext) {
        this.appContext = pContext;
        applyContext();
    }

    private Context appContext;

    public static NearGroupShopsListFragmentActionHolder_ of(Context context) {
        return new NearGroupShopsListFragmentActionHolder_(context);
    }

    private void applyContext() {
        context = appContext;
    }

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
