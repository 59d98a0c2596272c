/*
 * Sets the inherited root context. create and setHostContext keep the context in hostContext and
 * copy it into context, which init reads once when it begins the transaction, so a new host
 * context matters only for later init calls. The overrides make init, build and execute public.
 */
package com.sellero.shop.fragment.hybrid;

import android.content.Context;

public final class HybridFragmentActionHolder_ extends HybridFragmentActionHolder
{

    private Context hostContext;

    private HybridFragmentActionHolder_(Context context) {
        this.hostContext = context;
        bindContext();
    }

    public static HybridFragmentActionHolder_ create(Context context) {
        return new HybridFragmentActionHolder_(context);
    }

    private void bindContext() {
        context = hostContext;
    }

    public void setHostContext(Context context) {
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
