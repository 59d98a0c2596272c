/*
 * Concrete subclass that keeps a Context in hostContext and copies it into the inherited context
 * field, both when create constructs it and when setContext is called, so a later init opens its
 * transaction from that context. The init, build and execute overrides only make the parent
 * methods public.
 */
package com.sellero.shop.fragment.main;

import android.content.Context;

public final class MainSameCityFragmentActionHolder_ extends MainSameCityFragmentActionHolder {

    private Context hostContext;


    private MainSameCityFragmentActionHolder_(Context context) {
        hostContext = context;
        bindContext();
    }


    public static MainSameCityFragmentActionHolder_ create(Context context) {
        return new MainSameCityFragmentActionHolder_(context);
    }


    private void bindContext() {
        context = hostContext;
    }

    public void setContext(Context context) {
        hostContext = context;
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
    public void build(Runnable onStarted) {
        super.build(onStarted);
    }

    @Override
    public void execute() {
        super.execute();
    }
}
