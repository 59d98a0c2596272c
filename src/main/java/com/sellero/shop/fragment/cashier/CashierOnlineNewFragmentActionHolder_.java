/*
 * Binds the holder to a context. create stores the given context and copies it into the inherited
 * context field, which init reads to find the fragment manager. The overrides make init, build and
 * execute public and delegate each call to the parent.
 */
package com.sellero.shop.fragment.cashier;

import android.content.Context;

public final class CashierOnlineNewFragmentActionHolder_ extends CashierOnlineNewFragmentActionHolder {
    private Context hostContext;

    private CashierOnlineNewFragmentActionHolder_(Context context) {
        hostContext = context;
        applyContext();
    }

    public static CashierOnlineNewFragmentActionHolder_ create(Context context) {
        return new CashierOnlineNewFragmentActionHolder_(context);
    }

    private void applyContext() {
        this.context = hostContext;
    }

    /**
     * Changing the context after init leaves the transaction already begun on the old activity;
     * call init again to pick up the new one.
     */
    public void setContext(Context context) {
        this.hostContext = context;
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
