package com.sellero.shop.fragment.live;

import android.content.Context;

/**
 * Sets the inherited context field directly. Call create() or setContext() before init(), since
 * init reads context to begin the transaction.
 */
public final class ContextFragmentBuilder2 extends FragmentBuilder {
    private Context appContext;
    private ContextFragmentBuilder2(Context context) {
        appContext = context;
        syncContext();
    }

    public static ContextFragmentBuilder2 create(Context context) {
        return new ContextFragmentBuilder2(context);
    }

    private void syncContext() {
        this.context = this.appContext;
    }

    public void setContext(Context context) {
        this.appContext = context;
        syncContext();
    }

    /**
     * These overrides make the package-private base methods public.
     */
    public void init() {
        super.init();
    }

    public void init(String tag) {
        super.init(tag);
    }

    public void build(Runnable startedRunnable) {
        super.build(startedRunnable);
    }

    public void execute() {
        super.execute();
    }
}
