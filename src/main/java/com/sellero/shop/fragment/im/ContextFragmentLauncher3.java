package com.sellero.shop.fragment.im;

import android.content.Context;

/**
 * Takes its context from the factory instead of injection. updateContext affects only the next
 * init, because the transaction is created there.
 */
public final class ContextFragmentLauncher3 extends FragmentLauncher3 {
    private Context hostContext;

    private ContextFragmentLauncher3(Context context) {
        hostContext = context;
        bindContext();
    }

    public static ContextFragmentLauncher3 create(Context context) {
        return new ContextFragmentLauncher3(context);
    }

    private void bindContext() {
        context = hostContext;
    }

    public void updateContext(Context context) {
        hostContext = context;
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
