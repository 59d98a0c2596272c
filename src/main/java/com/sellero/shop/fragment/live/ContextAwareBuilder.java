package com.sellero.shop.fragment.live;

import android.content.Context;

/**
 * Sets the inherited context directly instead of through injection, and exposes the init, build
 * and execute steps publicly.
 */
final public class ContextAwareBuilder extends LiveBackFragmentBuilder {

    private Context appContext;

    private ContextAwareBuilder(Context appContext) {
        this.appContext = appContext;
        applyContext();
    }

    public static ContextAwareBuilder create(Context context) {
        return new ContextAwareBuilder(context);
    }

    private void applyContext() {
        this.context = this.appContext;
    }
    /**
     * Affects only transactions created by a later init call.
     */
    public void setContext(Context appContext) {
        this.appContext = appContext;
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
