/*
 * Binds a context into the group info holder: create stores it in hostContext and copies it into
 * the inherited context field, and updateContext repeats both steps. init reads that field when it
 * begins the transaction, so the context must be set before init. The other overrides only
 * delegate publicly.
 */
package com.sellero.shop.fragment.im;

import android.content.Context;

public final class IMGroupInfoFragmentActionHolder_ extends IMGroupInfoFragmentActionHolder {
    private Context hostContext;

    private IMGroupInfoFragmentActionHolder_(Context context) {
        hostContext = context;
        bindContext();
    }

    public static IMGroupInfoFragmentActionHolder_ create(Context context) {
        return new IMGroupInfoFragmentActionHolder_(context);
    }

    private void bindContext() {
        context = hostContext;
    }

    public void updateContext(Context context) {
        hostContext = context;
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
    public void build(Runnable Started) {
        super.build(Started);
    }

    @Override
    public void execute() {
        super.execute();
    }
}
