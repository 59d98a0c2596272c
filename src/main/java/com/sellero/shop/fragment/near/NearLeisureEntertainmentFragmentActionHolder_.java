/*
 * Supplies the Context for the leisure holder without injection: create and setContext store it,
 * and bindContext copies it into the inherited field. init reads that field when it opens the
 * transaction, so a later context change needs another init. The overrides expose init, build and
 * execute as public.
 */
package com.sellero.shop.fragment.near;

import android.content.Context;

public final class NearLeisureEntertainmentFragmentActionHolder_ extends NearLeisureEntertainmentFragmentActionHolder {

    private Context appContext;

    private NearLeisureEntertainmentFragmentActionHolder_(Context context) {
        appContext = context;
        bindContext();
    }

    public static NearLeisureEntertainmentFragmentActionHolder_ create(Context context) {
        return new NearLeisureEntertainmentFragmentActionHolder_(context);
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
    public void build(Runnable callBack) {
        super.build(callBack);
    }

    @Override
    public void execute() {
        super.execute();
    }
}
