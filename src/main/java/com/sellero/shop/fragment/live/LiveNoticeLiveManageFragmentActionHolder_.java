/*
 * Stores the given Context in a private field that hides the inherited context, and applyContext
 * copies it into super.context so the superclass sees it; create and setContext both do this.
 * init, build and execute are public overrides that only call the superclass versions.
 */
package com.sellero.shop.fragment.live;

import android.content.Context;

public final class LiveNoticeLiveManageFragmentActionHolder_ extends LiveNoticeLiveManageFragmentActionHolder {
    private Context context;

    private LiveNoticeLiveManageFragmentActionHolder_(Context context) {
        this.context = context;
        applyContext();
    }

    public static LiveNoticeLiveManageFragmentActionHolder_ create(Context context) {
        return new LiveNoticeLiveManageFragmentActionHolder_(context);
    }

    private void applyContext() {
        super.context = context;
    }

    public void setContext(Context context) {
        this.context = context;
        applyContext();
    }

    @Override
    public void init() {
        super.init();
    }

    @Override
    public void init(final java.lang.String tag) {
        super.init(tag);
    }

    @Override
    public void build(final java.lang.Runnable startedRunnable) {
        super.build(startedRunnable);
    }

    @Override
    public void execute() {
        super.execute();
    }
}
