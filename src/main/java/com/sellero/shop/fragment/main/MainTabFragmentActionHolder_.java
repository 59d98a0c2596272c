/*
 * Supplies the Context the base holder reads: the private constructor and setContext store it, and
 * bindContext copies it into the inherited context field that init checks. newInstance is the
 * factory, and the init, build and execute overrides only make those methods public by delegating
 * to super.
 */
package com.sellero.shop.fragment.main;

import android.content.Context;

public final class MainTabFragmentActionHolder_ extends MainTabFragmentActionHolder {

    private Context context;

    private MainTabFragmentActionHolder_(Context context) {
        this.context = context;
        bindContext();
    }

    public static MainTabFragmentActionHolder_ newInstance(Context context) {
        return new MainTabFragmentActionHolder_(context);
    }

    private void bindContext() {
        super.context = context;

    }

    public void setContext(Context context) {
        this.context = context;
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
    public void build(Runnable started) {
        super.build(started);
    }

    @Override
    public void execute() {
        super.execute();
    }
}
