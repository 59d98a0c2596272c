/*
 * Supplies the context the base holder reads: create and setContext store it and copy it into the
 * inherited field. The overrides of init, build and execute only delegate, but being public they
 * can be called from outside this package.
 */
package com.sellero.shop.fragment.live;

import android.content.Context;

/**
 * Sets the context before init so init can pick the activity's fragment manager. setContext must
 * therefore come before init.
 */
@SuppressWarnings("javadoc")
public final class LiveInformationManageFragmentActionHolder_
    extends
        LiveInformationManageFragmentActionHolder
{

    private Context hostContext;

    private LiveInformationManageFragmentActionHolder_(Context context) {
        hostContext = context;
        bindContext();
    }

    public static LiveInformationManageFragmentActionHolder_ create(Context context) {
        return new LiveInformationManageFragmentActionHolder_(context);
    }

    private void bindContext() {
        // Copies into the inherited field that init checks when choosing the activity's fragment
        // manager.
        this.context = hostContext;
    }

    public void setContext(Context context) {
        // A context set after init has no effect on the existing transaction, because only init
        // begins one.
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
