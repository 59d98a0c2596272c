/*
 * Holds the Context given to newInstance or setContext in appContext and copies it into the
 * inherited context field through bindContext, which both paths call so the two fields stay equal.
 * The init, build and execute overrides only delegate to the superclass, where those methods are
 * package-private, and make them public.
 */
package com.sellero.shop.fragment.live;

import android.content.Context;

public final class LiveMyFollowPlayBackFragmentActionHolder_ extends LiveMyFollowPlayBackFragmentActionHolder {

    private Context appContext;

    private LiveMyFollowPlayBackFragmentActionHolder_(Context context) {
        appContext = context;
        bindContext();
    }

    public static LiveMyFollowPlayBackFragmentActionHolder_ newInstance(Context context) {
        return new LiveMyFollowPlayBackFragmentActionHolder_(context);
    }

    private void bindContext() {
        context = appContext;
    }
    
	public void setContext(Context context) {
        appContext = context;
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
    public void build(Runnable onStarted) {
        super.build(onStarted);
    }

    @Override
    public void execute() {
        super.execute();
    }
}
