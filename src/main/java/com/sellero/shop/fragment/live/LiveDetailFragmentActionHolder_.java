/*
 * Concrete holder made by create(context), which stores the context and copies it into the
 * inherited context field; the overrides expose init, build and execute publicly.
 */
package com.sellero.shop.fragment.live;

import android.content.Context;

public final class LiveDetailFragmentActionHolder_ extends LiveDetailFragmentActionHolder {

    private Context appContext;

    private LiveDetailFragmentActionHolder_(Context context) {
        this.appContext = context;
        bindContext();
    }

    public static LiveDetailFragmentActionHolder_ create(Context context) {
        return new LiveDetailFragmentActionHolder_(context);
    }

    private void bindContext() {
        this.context = this.appContext;
    }

    /**
     * Call init after this so the transaction and builder come from the new context.
     */
    public void setContext(Context context) {
        this.appContext = context;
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
