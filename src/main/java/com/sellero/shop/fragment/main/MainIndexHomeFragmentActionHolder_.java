/*
 * Concrete subclass that keeps a Context and copies it into the inherited context field, both when
 * newInstance constructs it and whenever setContext is called, so init sees that context when it
 * opens the transaction. Its overrides only make init, build and execute public and delegate to
 * the parent.
 */
package com.sellero.shop.fragment.main;

import android.content.Context;

public final class MainIndexHomeFragmentActionHolder_ extends MainIndexHomeFragmentActionHolder {

    private Context builderContext;

    private MainIndexHomeFragmentActionHolder_(Context context) {
        builderContext = context;
        applyContext();
    }

    public static MainIndexHomeFragmentActionHolder_ newInstance(Context context) {
        return new MainIndexHomeFragmentActionHolder_(context);
    }

    private void applyContext() {
        context = builderContext;
    }

    public void setContext(Context value) {
        builderContext = value;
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
