package com.sellero.shop.fragment.live;

import android.content.Context;

/**
 * Launcher bound to a context passed in. The overrides make init, build and execute public.
 */
public final class ContextBaseLauncher extends LiveAllFragmentLauncher {

    private Context appContext;

    private ContextBaseLauncher(Context context) {
        appContext = context;
        bindContext();
    }

    public static ContextBaseLauncher newInstance(Context context) {
        return new ContextBaseLauncher(context);
    }

    /**
     * Writes the given context into the inherited context field.
     */
    private void bindContext() {
        context = appContext;
    }
    
	/**
	 * Replaces the bound context. Calls made after this use the new context.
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
