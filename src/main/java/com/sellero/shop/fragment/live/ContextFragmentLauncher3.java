package com.sellero.shop.fragment.live;

import android.content.Context;

/**
 * Launcher whose Context is set by hand rather than injected.
 */
public final class ContextFragmentLauncher3 extends FragmentLauncher3 {
	private Context hostContext;
	
	private ContextFragmentLauncher3(Context context) {
		super();
		this.hostContext = context;
		bindContext();
	}
	
	public static ContextFragmentLauncher3 create(Context context) {
		ContextFragmentLauncher3 clazz = new ContextFragmentLauncher3(context);
		return clazz;
	}
	
	private void bindContext() {
		super.context = hostContext;
	}
	
	/**
	 * The new context only takes effect on the next init, which opens the transaction from it.
	 */
	public void rebind(Context context) {
		this.hostContext = context;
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
