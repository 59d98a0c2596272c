/*
 * Supplies the Context for the holder without injection: create and setContext store it and copy
 * it into the inherited field that init reads, so a context changed after init takes effect only
 * at the next init. The overrides make init, build and execute public and only delegate.
 */
package com.sellero.shop.fragment.near;

import android.content.Context;

public final class NearDeliciousShopsListFragmentActionHolder_ extends NearDeliciousShopsListFragmentActionHolder {

    public static NearDeliciousShopsListFragmentActionHolder_ create(Context context) {
        return new NearDeliciousShopsListFragmentActionHolder_(context);
    }

    private Context appContext;

    private NearDeliciousShopsListFragmentActionHolder_(Context context) {
        this.appContext = context;
        applyContext();
    }

    private void applyContext() {
        this.context = this.appContext;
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
