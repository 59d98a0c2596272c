package com.sellero.shop.fragment.live;

import android.content.Context;

/**
 * Action bound to an explicit context supplied through create or setContext rather than set
 * elsewhere.
 */
public final class LiveMyFollowPlayFragmentActionHolder_ extends LiveMyFollowPlayFragmentActionHolder {
    private Context context;

    private LiveMyFollowPlayFragmentActionHolder_(Context context) {
        this.context = context;
        applyContext();
    }

    public static LiveMyFollowPlayFragmentActionHolder_ create(Context context) {
        return new LiveMyFollowPlayFragmentActionHolder_(context);
    }

    private void applyContext() {
        // The superclass reads its own context field, so the local copy must be pushed there every
        // time it changes.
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
