/*
 * create keeps the context in appContext and writes it into the inherited context field, and
 * setContext does the same with a new one. init reads that field to reach the fragment manager, so
 * the context must be set first; the remaining overrides just delegate.
 */
package com.sellero.shop.fragment.im;

import android.content.Context;

public final class IMGroupListFragmentActionHolder_ extends IMGroupListFragmentActionHolder {

    private Context appContext;

    private IMGroupListFragmentActionHolder_(Context context) {
        this.appContext = context;
        bindContext();
    }

    public static IMGroupListFragmentActionHolder_ create(Context context) {
        return new IMGroupListFragmentActionHolder_(context);
    }

    private void bindContext() {
        context = appContext;
    }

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
    public void build(Runnable runnable) {
        super.build(runnable);
    }

    @Override
    public void execute() {
        super.execute();
    }
}
