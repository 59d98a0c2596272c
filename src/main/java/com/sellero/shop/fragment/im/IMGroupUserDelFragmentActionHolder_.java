/*
 * Concrete user-delete holder built from a Context. create and setContext keep it in hostContext
 * and copy it into the parent's root-context field that init reads. The overrides make init, build
 * and execute public.
 */
package com.sellero.shop.fragment.im;

import android.content.Context;

public final class IMGroupUserDelFragmentActionHolder_ extends IMGroupUserDelFragmentActionHolder {

    private Context hostContext;

    private IMGroupUserDelFragmentActionHolder_(Context context) {
        this.hostContext = context;
        applyContext();
    }

    public static IMGroupUserDelFragmentActionHolder_ create(Context context) {
        return new IMGroupUserDelFragmentActionHolder_(context);
    }

    private void applyContext() {
        this.context = hostContext;
    }

    /**
     * A new context reaches the transaction only when init runs again afterward.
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
    public void build(Runnable startedRunnable) {
        super.build(startedRunnable);
    }

    @Override
    public void execute() {
        super.execute();
    }
}
