/*
 * Copies the context passed to create into the holder's context field, and setContext can replace
 * it later. init is what reads that field, so setContext must come before init. The overrides make
 * init, build and execute public and only delegate.
 */
package com.sellero.shop.fragment.near;

import android.content.Context;

public final class NearCityListFragmentActionHolder_ extends
		NearCityListFragmentActionHolder {

	private Context hostContext;

	public static NearCityListFragmentActionHolder_ create(Context context) {
		return new NearCityListFragmentActionHolder_(context);
	}

	private NearCityListFragmentActionHolder_(Context context) {
		hostContext = context;
		bindContext();
	}

	private void bindContext() {
		// Make NearCityListFragmentActionHolder use the hostContext
		context = hostContext;
	}

	public void setContext(Context hostContext) {
		this.hostContext = hostContext;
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
	public void build(Runnable start) {
		super.build(start);
	}

	@Override
	public void execute() {
		super.execute();
	}

}
