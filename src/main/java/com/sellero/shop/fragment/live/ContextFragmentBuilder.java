package com.sellero.shop.fragment.live;

import android.content.Context;

/**
 * Builder bound to a context passed in rather than the injected root context. The overrides make
 * the package-private steps public.
 */
public final class ContextFragmentBuilder extends FragmentTransactionBuilder {
    private Context hostContext;

    private ContextFragmentBuilder(Context context) {
        hostContext = context;
        syncContext();
    }

    public static ContextFragmentBuilder create(Context context) {
        return new ContextFragmentBuilder(context);
    }

    /**
     * Copies the host context into the inherited field, so setContext must run before init to
     * affect the transaction.
     */
    private void syncContext() {
        super.context = hostContext;
    }

    public void setContext(Context context) {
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
    public void build(Runnable started) {
        super.build(started);
    }

    @Override
    public void execute() {
        super.execute();
    }
}
