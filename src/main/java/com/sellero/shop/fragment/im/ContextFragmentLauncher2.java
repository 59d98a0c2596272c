package com.sellero.shop.fragment.im;

import android.content.Context;

/**
 * A launcher whose context is set directly rather than injected. It makes init, build and execute
 * public.
 */
public final class ContextFragmentLauncher2 extends FragmentLauncher2 {

    private Context launchContext;

    private ContextFragmentLauncher2(Context context) {
        this.launchContext = context;
        syncContext();
    }

    public static ContextFragmentLauncher2 create(Context context) {
        return new ContextFragmentLauncher2(context);
    }

    private void syncContext() {
        this.context = launchContext;
    }

    /**
     * The new context only applies to transactions begun by a later init call.
     */
    public void setContext(Context context) {
        this.launchContext = context;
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
