package com.sellero.shop.fragment.live;

import android.content.Context;

/**
 * Sets the context before init so init can pick the activity's fragment manager. setContext must
 * therefore come before init.
 */
@SuppressWarnings("javadoc")
public final class LiveInfoManageBinder
    extends
        LiveInfoManageAction
{

    private Context hostContext;

    private LiveInfoManageBinder(Context context) {
        hostContext = context;
        bindContext();
    }

    public static LiveInfoManageBinder create(Context context) {
        return new LiveInfoManageBinder(context);
    }

    private void bindContext() {
        this.context = hostContext;
    }

    public void setContext(Context context) {
        hostContext = context;
        bindContext();
    }

    @Override
    public void init() {
        super.init();
    }

    @Override
    public void init(String fragmentTag) {
        super.init(fragmentTag);
    }

    @Override
    public void build(Runnable runMe) {
        super.build(runMe);
    }

    @Override
    public void execute() {
        super.execute();
    }

}
