package com.sellero.shop.fragment.im;

import android.content.Context;

/**
 * Creates the action with a Context set directly on the inherited field, rather than injected.
 */
public final class ContextFragmentAction extends FragmentAction2 {

	private Context actionContext;
	
	private ContextFragmentAction(Context context) {
		actionContext = context;
		bindContext();
	}
	
	public static ContextFragmentAction of(Context context){
		return new ContextFragmentAction(context);
	}
	
	private void bindContext() {
		this.context = actionContext;
	}

	/**
	 * Call before init, since init reads the context to pick a fragment manager.
	 */
	public void setContext(Context context){
		actionContext = context;
		bindContext();
	}
	
	/**
	 * These overrides only make the package-private steps public.
	 */
	@Override
	public void init() {
		super.init();
	}
	
	@Override
	public void init(String resourcePath) {
		super.init(resourcePath);
	}

	@Override
	public void build(Runnable build) {
		super.build(build);
	}

	@Override
	public void execute() {
		super.execute();
	}

}
