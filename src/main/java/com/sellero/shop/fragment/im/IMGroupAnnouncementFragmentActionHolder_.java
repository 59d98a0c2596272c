/*
 * create stores the given context and binds it into the inherited context field, so that init can
 * reach the host activity's fragment manager. setContext binds a different context, which only
 * affects transactions begun by a later init. The public overrides delegate directly to the
 * package-private superclass methods.
 */
package com.sellero.shop.fragment.im;

import android.content.Context;

public final class IMGroupAnnouncementFragmentActionHolder_ extends IMGroupAnnouncementFragmentActionHolder {
    private Context appContext;

    private IMGroupAnnouncementFragmentActionHolder_(Context appContext) {
        this.appContext = appContext;
        bindContext();
    }

    public static IMGroupAnnouncementFragmentActionHolder_ create(Context appContext) {
        return new IMGroupAnnouncementFragmentActionHolder_(appContext);
    }

    private void bindContext() {
        this.context = appContext;
    }

    public void setContext(Context appContext) {
        this.appContext = appContext;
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
    public void build(Runnable started) {
        super.build(started);
    }

    @Override
    public void execute() {
        super.execute();
    }
}
