package com.sellero.shop.fragment.near;

import android.content.Context;

/**
 * Sets the context at creation. init reads the context, so setContext must be called before init
 * for it to affect the transaction.
 */
public final class ContextFragmentLauncher2 extends FragmentLauncher2 {

    public static ContextFragmentLauncher2 create(Context context) {
        return new ContextFragmentLauncher2(context);
    }

    private Context appContext;

    private ContextFragmentLauncher2(Context context) {
        this.appContext = context;
        applyContext();
    }

    private void applyContext() {
        this.context = this.appContext;
    }

    public void setContext(Context context) {
        this.appContext = context;
        applyContext();
    }


    /**
     * These overrides only make the package-private methods public and delegate to the parent.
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
    public void build(Runnable started) {
        super.build(started);
    }

    @Override
    public void execute() {
        super.execute();
    }
}
