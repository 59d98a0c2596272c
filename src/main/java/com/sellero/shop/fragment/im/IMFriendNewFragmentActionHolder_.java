/*
 * Obtained through of, which stores the given Context and copies it into the inherited context
 * field. setContext repeats that copy and must run before init for the new context to supply the
 * fragment manager. The overrides expose init, build and execute publicly.
 */
package com.sellero.shop.fragment.im;

import android.content.Context;

public final class IMFriendNewFragmentActionHolder_ extends IMFriendNewFragmentActionHolder {

	private Context actionContext;
	
	private IMFriendNewFragmentActionHolder_(Context context) {
		actionContext = context;
		bindContext();
	}
	
	public static IMFriendNewFragmentActionHolder_ of(Context context){
		return new IMFriendNewFragmentActionHolder_(context);
	}
	
	private void bindContext() {
		this.context = actionContext;
	}

	public void setContext(Context context){
		actionContext = context;
		bindContext();
	}
	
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
