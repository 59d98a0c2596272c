/*
 * Subclass of SetTestNumBeforeSetPwdFragmentActionHolder that is created with a Context. The
 * constructor and setContext() both store that context and copy it into the inherited context
 * field through syncContext(). init, build and execute forward unchanged to the superclass.
 */
package com.sellero.shop.fragment.im;

import android.content.Context;

public final class SetTestNumBeforeSetPwdFragmentActionHolder_ extends SetTestNumBeforeSetPwdFragmentActionHolder {

    private Context rootContext;

    /**
     * Private, so instances come only from create(). syncContext() runs here so the inherited
     * field is filled before the caller reaches init.
     */
    private SetTestNumBeforeSetPwdFragmentActionHolder_(Context context) {
        this.rootContext = context;
        syncContext();
    }

    public static SetTestNumBeforeSetPwdFragmentActionHolder_ create(Context context) {
        return new SetTestNumBeforeSetPwdFragmentActionHolder_(context);
    }

    // Copies the held context into the inherited context field.
    private void syncContext() {
        context = rootContext;
    }

    /**
     * Overwrites both the held and the inherited context, so each call replaces the previous one.
     */
    public void setContext(Context context) {
        this.rootContext = context;
        syncContext();
    }

    @Override
    public void init() {
        super.init();
    }

    @Override
    public void init(String text) {
        super.init(text);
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
