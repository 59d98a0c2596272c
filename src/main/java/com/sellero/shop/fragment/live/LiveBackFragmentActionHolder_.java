/*
 * Lets LiveBackFragmentActionHolder be created from a Context. The private constructor and
 * setContext both store the given context and copy it into the inherited context field through
 * applyContext, so the parent always sees the latest one. The init, build and execute overrides
 * only forward to the parent.
 */
package com.sellero.shop.fragment.live;

import android.content.Context;

final public class LiveBackFragmentActionHolder_ extends LiveBackFragmentActionHolder {

    private Context appContext;

    private LiveBackFragmentActionHolder_(Context appContext) {
        this.appContext = appContext;
        applyContext();
    }

    public static LiveBackFragmentActionHolder_ create(Context context) {
        return new LiveBackFragmentActionHolder_(context);
    }

    private void applyContext() {
        // The parent reads the inherited context field, so each new appContext must be copied over
        // here.
        this.context = this.appContext;
    }
    public void setContext(Context appContext) {
        this.appContext = appContext;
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
    public void build(Runnable runnable) {
        super.build(runnable);
    }

    @Override
    public void execute() {
        super.execute();
    }
}
