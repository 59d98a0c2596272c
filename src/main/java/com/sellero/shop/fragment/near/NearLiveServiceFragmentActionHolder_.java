/*
 * Gives the live-service holder its Context: create and setContext store it, and bindContext
 * copies it into the inherited field that init reads. The overrides make init, build and execute
 * public and delegate.
 */
package com.sellero.shop.fragment.near;

import android.content.Context;

public final class NearLiveServiceFragmentActionHolder_ extends NearLiveServiceFragmentActionHolder {

	private Context appContext;

	private NearLiveServiceFragmentActionHolder_(Context appContext) {
		this.appContext = appContext;
		bindContext();
	}

	public static NearLiveServiceFragmentActionHolder_ create(Context context) {
		return new NearLiveServiceFragmentActionHolder_(context);
	}

	private void bindContext() {
		this.context = appContext;
	}

	/**
	 * The new context reaches the transaction only at the next init.
	 */
	public void setContext(Context appContext) {
		this.appContext = appContext;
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
