package com.sellero.shop.fragment.im;

import android.content.Context;

/**
 * Concrete subclass that binds the root context and exposes init, build and execute publicly. The
 * constructor and setContext both copy the stored context into the inherited field that init
 * reads, so a context change made after init leaves the current transaction on the old activity's
 * fragment manager.
 */
public final class IMAddFriendsMessageFragmentActionHolder_ extends IMAddFriendsMessageFragmentActionHolder {

    private Context activityContext;

    private IMAddFriendsMessageFragmentActionHolder_(Context activityContext_) {
        this.activityContext = activityContext_;
        bindContext();
    }

    public static IMAddFriendsMessageFragmentActionHolder_ create(Context context_) {
        return new IMAddFriendsMessageFragmentActionHolder_(context_);
    }

    private void bindContext() {
        this.context = this.activityContext;
        
    }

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
