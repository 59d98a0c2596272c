/*
 * Concrete feedback holder that gets its context through newInstance() or setContext() and copies
 * it into the inherited root-context field. It makes init, build and execute public.
 */
package com.sellero.shop.fragment;

import android.content.Context;

public final class FeedBackFragmentActionHolder_ extends FeedBackFragmentActionHolder {
    private Context initialContext;

    private FeedBackFragmentActionHolder_(Context context) {
        initialContext = context;
        injectContext();
    }

    public static FeedBackFragmentActionHolder_ newInstance(Context context) {
        FeedBackFragmentActionHolder_ fragmentLauncher = new FeedBackFragmentActionHolder_(context);
        return fragmentLauncher;
    }

    private void injectContext() {
        // init() reads this copy, so a context change made after init() does not affect the
        // transaction already begun.
        this.context = initialContext;
    }

    public void setContext(Context context) {
        this.initialContext = context;
        injectContext();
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
