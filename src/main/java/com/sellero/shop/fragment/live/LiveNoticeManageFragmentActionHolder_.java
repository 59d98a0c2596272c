/*
 * Concrete holder made by create(context). The constructor and setContext copy the host context
 * into the parent's injected context field, and the overrides only widen the lifecycle methods to
 * public. setContext must come before init, since init reads that field to find the fragment
 * manager.
 */
package com.sellero.shop.fragment.live;

import android.content.Context;

public final class LiveNoticeManageFragmentActionHolder_ extends LiveNoticeManageFragmentActionHolder {
    private Context hostContext;

    private LiveNoticeManageFragmentActionHolder_(Context context) {
        hostContext = context;
        syncContext();
    }

    public static LiveNoticeManageFragmentActionHolder_ create(Context context) {
        return new LiveNoticeManageFragmentActionHolder_(context);
    }

    private void syncContext() {
        super.context = hostContext;
    }

    public void setContext(Context context) {
        hostContext = context;
        syncContext();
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
