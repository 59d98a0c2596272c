/*
 * Concrete holder, made through create(context), that feeds the root context in and makes init,
 * build and execute public.
 */
package com.sellero.shop.fragment.live;

import android.content.Context;

public final class LiveLivingFragmentActionHolder_
        extends LiveLivingFragmentActionHolder
{

    private Context launchContext;

    private LiveLivingFragmentActionHolder_(Context context) {
        this.launchContext = context;
        applyLaunchContext();

    }

    public static LiveLivingFragmentActionHolder_ create(Context context) {
        return new LiveLivingFragmentActionHolder_(context);
    }

    /**
     * init reads context, so a later setLaunchContext only affects transactions opened by a later
     * init.
     */
    private void applyLaunchContext() {
        this.context = launchContext;

    }

    public void setLaunchContext(Context context) {
        this.launchContext = context;
        applyLaunchContext();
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
    public void build(Runnable runnable) {
        super.build(runnable);
    }

    @Override
    public void execute() {
        super.execute();
    }

}
