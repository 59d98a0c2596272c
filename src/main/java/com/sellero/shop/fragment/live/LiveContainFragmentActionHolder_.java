/*
 * Concrete holder built by create(context). The constructor copies the context into the inherited
 * field before any init call, and the overrides make the lifecycle methods public.
 */
package com.sellero.shop.fragment.live;

import android.content.Context;

public final class LiveContainFragmentActionHolder_ extends LiveContainFragmentActionHolder {
    
    private Context hostContext;

    private LiveContainFragmentActionHolder_(Context context) {
        hostContext = context;
        applyContext();
    }

    public static LiveContainFragmentActionHolder_ create(Context context) {
        return new LiveContainFragmentActionHolder_(context);
    }

    private void applyContext() {
        this.context = hostContext;
    }

    /**
     * Only swaps the context; a transaction opened by an earlier init still belongs to the old
     * activity until init runs again.
     */
    public void rebind(Context context) {
        hostContext = context;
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
