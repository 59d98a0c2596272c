/*
 * Concrete subclass that supplies the root context and makes the package-private lifecycle methods
 * public. The constructor copies the given context into the inherited field, and init reads that
 * field to begin the transaction.
 */
package com.sellero.shop.fragment.im;

import android.content.Context;

public final class IMAddFriendsFragmentActionHolder_ extends IMAddFriendsFragmentActionHolder {

    private Context activityContext;

    private IMAddFriendsFragmentActionHolder_(Context activityContext_) {
        this.activityContext = activityContext_;
        bindContext();
    }

    public static IMAddFriendsFragmentActionHolder_ create(Context context_) {
        return new IMAddFriendsFragmentActionHolder_(context_);
    }

    private void bindContext() {
        this.context = this.activityContext;
        
    }

    /**
     * To change which activity is used, call this before init, since init has already captured the
     * fragment manager.
     */
    public void setContext(Context activity) {
        this.activityContext = activity;
        bindContext();
    }


    @Override
    public void init() {
        super.init();
        
    }

    @Override
    public void init(String tag_) {
        super.init(tag_);
        
    }

    @Override
    public void build(Runnable onStarted) {
        super.build(onStarted);
    }

    @Override
    public void execute() {
        super.execute();
    }
}
