/*
 * Creates a holder whose inherited context comes from the Context given to create or
 * setAppContext. It also makes the package-private init, build and execute steps public.
 */
package com.sellero.shop.fragment.main;

import android.content.Context;

final public class MainIndexFragmentActionHolder_ extends MainIndexFragmentActionHolder {

	private Context appContext;

	private MainIndexFragmentActionHolder_(Context context) {
		appContext = context;
		injectContext();
	}

	public static MainIndexFragmentActionHolder_ create(Context context) {
		return new MainIndexFragmentActionHolder_(context);
	}

	private void injectContext() {
		context = appContext;
	}

	/**
	 * Only later init calls use the new context. A transaction already begun keeps the old
	 * activity.
	 */
	public void setAppContext(Context context) {
		appContext = context;
		injectContext();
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
	public void build(Runnable runnable) {
		super.build(runnable);
	}

	@Override
	public void execute() {
		super.execute();
	}
}
