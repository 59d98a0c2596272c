package com.sellero.shop.fragment.coupon;

import android.content.Context;

/**
 * Takes its context from the caller instead of injection. The overrides make the package-private
 * methods public.
 */
public final class ContextFragmentTransactionBuilder extends FragmentTransactionBuilder {

    private Context contextArg;

    private ContextFragmentTransactionBuilder(Context context) {
        this.contextArg = context;
        bindContext();
    }

    public static ContextFragmentTransactionBuilder create(Context context) {
        return new ContextFragmentTransactionBuilder(context);
    }

    private void bindContext() {
        this.context = this.contextArg;
    }

    /**
     * Only later init calls use the new context. A transaction that is already open keeps its
     * activity.
     */
    public void setContext(Context context) {
        this.contextArg = context;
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
    public void build(Runnable started) {
        super.build(started);
    }

    @Override
    public void execute() {
        super.execute();
    }

}
