/*
 * Subclass of LiveAllFragmentActionHolder that is created with a Context. The constructor and
 * setContext() both store the context and copy it into the inherited context field that init()
 * reads to find the fragment manager. init, build and execute pass straight through.
 */
package com.sellero.shop.fragment.live;

import android.content.Context;

public final class LiveAllFragmentActionHolder_ extends LiveAllFragmentActionHolder {

    private Context appContext;

    private LiveAllFragmentActionHolder_(Context context) {
        appContext = context;
        // Fills the inherited field before any init call, since init(String) checks its type to
        // begin a transaction.
        bindContext();
    }

    public static LiveAllFragmentActionHolder_ newInstance(Context context) {
        return new LiveAllFragmentActionHolder_(context);
    }

    private void bindContext() {
        context = appContext;
    }
    
	/**
	 * Has an effect only if it is called before init, because the transaction is created from the
	 * context there.
	 */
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
