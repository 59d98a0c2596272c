/*
 * Concrete holder built from a Context. create and setContext copy that Context into the inherited
 * context field, and the overrides make init, build and execute public while delegating to the
 * parent.
 */
package com.sellero.shop.fragment.headlines;

import android.content.Context;

public final class HeadLinesDetailFragmentActionHolder_ extends HeadLinesDetailFragmentActionHolder {

    private Context appContext;

    private HeadLinesDetailFragmentActionHolder_(Context context) {
        this.appContext = context;
        applyContext();
    }

    public static HeadLinesDetailFragmentActionHolder_ create(Context context) {
        return new HeadLinesDetailFragmentActionHolder_(context);
    }

    private void applyContext() {
        context = appContext;
    }

    /**
     * The transaction is opened in init from the context, so init must run again after setContext
     * for the new one to take effect.
     */
    public void setContext(Context context) {
        this.appContext = context;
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
    public void build(Runnable BuilExec) {
        super.build(BuilExec);
    }

    @Override
    public void execute() {
        super.execute();
    }
}
