/*
 * Concrete subclass that keeps a Context in appContext and copies it into the inherited context
 * field, both when create constructs it and whenever setContext is called. openTransaction, used
 * by init and execute, therefore sees that context. The overrides only make init, build and
 * execute public and delegate to the parent.
 */
package com.sellero.shop.fragment.main;

import android.content.Context;

public final class MainSubjectAllFragmentActionHolder_ extends MainSubjectAllFragmentActionHolder {

    private Context appContext;

    private MainSubjectAllFragmentActionHolder_(Context context) {
        this.appContext = context;
        bindContext();
    }

    public static MainSubjectAllFragmentActionHolder_ create(Context context) {
        return new MainSubjectAllFragmentActionHolder_(context);
    }

    private void bindContext() {
        this.context = appContext;
    }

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
    public void build(Runnable done) {
        super.build(done);
    }

    @Override
    public void execute() {
        super.execute();
    }
}
