/*
 * Wraps the base action holder so that a host context is copied into the inherited context field,
 * both at creation and on every later setContext call. The init, build and execute overrides only
 * delegate to the base class, so the behaviour of the holder is unchanged.
 */
package com.sellero.shop.fragment.near;

import android.content.Context;

public final class NearMapFragmentActionHolder_ extends NearMapFragmentActionHolder {
    private Context hostContext;

    private NearMapFragmentActionHolder_(Context context) {
        this.hostContext = context;
        syncContext();
    }

    public static NearMapFragmentActionHolder_ create(Context context) {
        return new NearMapFragmentActionHolder_(context);
    }

    private void syncContext() {
        this.context = hostContext;
    }

    /**
     * @param context 替换为指定context
     */
    public void setContext(Context context) {
        // The context must be synced again after it is replaced, or the inherited field would keep
        // pointing at the old context.
        hostContext = context;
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
    public void build(Runnable Started) {
        super.build(Started);
    }

    @Override
    public void execute() {
        super.execute();
    }
}
