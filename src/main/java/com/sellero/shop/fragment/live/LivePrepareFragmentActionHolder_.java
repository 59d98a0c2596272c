/*
 * Keeps a Context for the parent action holder. create and setContext both store the given Context
 * in appContext, then copy it into the inherited context field through bindContext. The init,
 * build and execute overrides only delegate to the parent.
 */
package com.sellero.shop.fragment.live;

import android.content.Context;

public final class LivePrepareFragmentActionHolder_ extends LivePrepareFragmentActionHolder {

    private LivePrepareFragmentActionHolder_ (Context context) {
        super();
        this.appContext = context;
        bindContext();
    }

    public static LivePrepareFragmentActionHolder_ create (Context context) {
        return new LivePrepareFragmentActionHolder_(context);
    }

    private Context appContext;

    private void bindContext () {
        context = appContext;
    }

    /**
     * Replacing the context goes through the same copy step, so the inherited field always matches
     * appContext.
     */
    public void setContext (Context context) {
        this.appContext = context;
        bindContext();
    }

    @Override
    public void init () {
        super.init();
    }

    @Override
    public void init (String tag) {
        super.init(tag);
    }

    @Override
    public void build(Runnable runnable) {
        super.build(runnable);
    }

    @Override
    public void execute () {
        super.execute();
    }

}
