/*
 * Lets LiveBannerManageFragmentActionHolder be created from a Context. The constructor and
 * setContext store the given context and copy it into the inherited context field through
 * syncContext, so the parent uses the latest one. The init, build and execute methods only forward
 * to the parent.
 */
package com.sellero.shop.fragment.live;

import android.content.Context;

public final class LiveBannerManageFragmentActionHolder_ extends LiveBannerManageFragmentActionHolder {
    private Context appContext;
    private LiveBannerManageFragmentActionHolder_(Context context) {
        appContext = context;
        syncContext();
    }

    public static LiveBannerManageFragmentActionHolder_ create(Context context) {
        return new LiveBannerManageFragmentActionHolder_(context);
    }

    private void syncContext() {
        // The parent works with the inherited context field, so each new appContext has to be
        // copied into it.
        this.context = this.appContext;
    }

    public void setContext(Context context) {
        this.appContext = context;
        syncContext();
    }

    public void init() {
        super.init();
    }

    public void init(String tag) {
        super.init(tag);
    }

    public void build(Runnable startedRunnable) {
        super.build(startedRunnable);
    }

    public void execute() {
        super.execute();
    }
}
