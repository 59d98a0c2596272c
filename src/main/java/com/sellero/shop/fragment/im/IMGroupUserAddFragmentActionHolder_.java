/*
 * Concrete holder made from a Context. create and setContext store it and copy it into the
 * parent's root-context field that init reads. The overrides only make init, build and execute
 * public.
 */
package com.sellero.shop.fragment.im;

import android.content.Context;

public final class IMGroupUserAddFragmentActionHolder_ extends IMGroupUserAddFragmentActionHolder {

    /**
     * Shadows the parent's context field, which is why applyContext writes through super.
     */
    private Context context;

    private IMGroupUserAddFragmentActionHolder_(Context context) {
        this.context = context;
        applyContext();
    }

    public static IMGroupUserAddFragmentActionHolder_ create(Context context) {
        return new IMGroupUserAddFragmentActionHolder_(context);
    }

    private void applyContext() {
        super.context = this.context;
    }

    /**
     * A new context reaches the transaction only when init runs again afterward.
     */
    public void setContext(Context context) {
        this.context = context;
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
