package com.sellero.shop.fragment.im;

import android.content.Context;

/**
 * Sets the superclass context directly, so init() can reach the activity's fragment manager.
 */
public final class ContextFragmentLauncher4 extends FragmentLauncher4 {
    private Context context;

    private ContextFragmentLauncher4(Context context) {
        this.context = context;
        applyContext();
    }

    public static ContextFragmentLauncher4 create(Context context) {
        return new ContextFragmentLauncher4(context);
    }

    private void applyContext() {
        super.context = context;
    }

    /**
     * Affects the transaction only if called before init().
     */
    public void setContext(Context context) {
        this.context = context;
        applyContext();
    }

    @Override
    public void init() {
        super.init();
    }

    @Override
    public void init(String name) {
        super.init(name);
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
