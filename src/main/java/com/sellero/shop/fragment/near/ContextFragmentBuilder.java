package com.sellero.shop.fragment.near;

import android.content.Context;

/**
 * Builder bound to a context passed in at creation; the overrides only make the package-private
 * steps public.
 */
public final class ContextFragmentBuilder extends FragmentBuilder {

    private Context appContext;

    private ContextFragmentBuilder(Context context) {
        appContext = context;
        bindContext();
    }

    public static ContextFragmentBuilder create(Context context) {
        return new ContextFragmentBuilder(context);
    }

    private void bindContext() {
        context = appContext;
    }

    /**
     * Call init again after changing the context, because init begins the transaction from it.
     */
    public void setContext(Context context) {
        appContext = context;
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
    public void build(Runnable callBack) {
        super.build(callBack);
    }

    @Override
    public void execute() {
        super.execute();
    }
}
