package com.sellero.shop.fragment.im;

import android.content.Context;

/**
 * Sets the parent's context field directly instead of relying on injection, and makes init, build
 * and execute public.
 */
public final class ContextFragmentAction2 extends FragmentActionBuilder2 {

    private Context context;

    private ContextFragmentAction2(Context context) {
        this.context = context;
        applyContext();
    }

    public static ContextFragmentAction2 create(Context context) {
        return new ContextFragmentAction2(context);
    }

    private void applyContext() {
        super.context = this.context;
    }

    /**
     * Both copies of the context are updated. The transaction is created only in init, so init
     * must run again to use the new activity.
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
