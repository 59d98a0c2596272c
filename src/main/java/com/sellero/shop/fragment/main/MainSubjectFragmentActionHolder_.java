/*
 * Concrete subclass that keeps a Context in appContext and copies it into the inherited context
 * field, both at construction through create and when setAppContext is called. init therefore
 * opens its transaction from that context. The init, build and execute overrides just make the
 * parent methods public and pass their arguments through.
 */
package com.sellero.shop.fragment.main;

import android.content.Context;

public final class MainSubjectFragmentActionHolder_ extends MainSubjectFragmentActionHolder {

    private Context appContext;

    private MainSubjectFragmentActionHolder_(Context appContext) {
        super();
        this.appContext = appContext;
        applyContext();
    }

    public static MainSubjectFragmentActionHolder_ create(Context context) {
        return new MainSubjectFragmentActionHolder_(context);
    }

    private void applyContext() {
        this.context = appContext;

    }

    public void setAppContext(Context appContext) {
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
