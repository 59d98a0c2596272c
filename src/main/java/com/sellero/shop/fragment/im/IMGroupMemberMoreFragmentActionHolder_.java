/*
 * Holder made by the create factory, which copies the caller's Context into the inherited context
 * field before any init call and keeps its own private copy for setContext. The init, build and
 * execute overrides only pass their calls on to the superclass.
 */
package com.sellero.shop.fragment.im;

import android.content.Context;

/**
 * Sets the superclass context directly, so init() can reach the activity's fragment manager.
 */
public final class IMGroupMemberMoreFragmentActionHolder_ extends IMGroupMemberMoreFragmentActionHolder {
    private Context context;

    private IMGroupMemberMoreFragmentActionHolder_(Context context) {
        this.context = context;
        applyContext();
    }

    public static IMGroupMemberMoreFragmentActionHolder_ create(Context context) {
        return new IMGroupMemberMoreFragmentActionHolder_(context);
    }

    private void applyContext() {
        // This class's own context field hides the inherited one, so super is needed to assign the
        // inherited field rather than the private copy.
        super.context = context;
    }

    /**
     * Affects the transaction only if called before init().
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
    public void init(String name) {
        super.init(name);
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
