/*
 * Creates NearThingsSearchResultFragmentActionHolder instances bound to a host context. The
 * constructor and setHostContext store the context and copy it into the inherited context field.
 * The overridden lifecycle methods only delegate to the parent and make those steps public.
 */
package com.sellero.shop.fragment.near;

import android.content.Context;

public final class NearThingsSearchResultFragmentActionHolder_ extends NearThingsSearchResultFragmentActionHolder {
    private Context hostContext;

    public static NearThingsSearchResultFragmentActionHolder_ create(final Context context) {
        return new NearThingsSearchResultFragmentActionHolder_(context);
    }

    private NearThingsSearchResultFragmentActionHolder_(final Context context) {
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

    /**
     * Public overrides of the parent's lifecycle steps. Each passes its argument through
     * unchanged.
     */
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
