/*
 * Concrete subclass that copies a supplied Context into the superclass's context field and
 * forwards init, build and execute to the superclass unchanged; create is the only way to get an
 * instance.
 */
package com.sellero.shop.fragment.im;

import android.content.Context;

public final class IMAddGroupListFragmentActionHolder_ extends com.sellero.shop.fragment.im.IMAddGroupListFragmentActionHolder {

	private Context appContext;

	private IMAddGroupListFragmentActionHolder_(Context context) {
		appContext = context;
		// Copies the context into the inherited field during construction, so it is already set
		// before any init call.
		injectContext();
	}

	public static IMAddGroupListFragmentActionHolder_ create(Context context) {
		return new IMAddGroupListFragmentActionHolder_(context);
	}

	private void injectContext() {
		this.context = this.appContext;
	}

	public void setContext(Context context) {
		this.appContext = context;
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
	public void build(Runnable started) {
		super.build(started);
	}

	@Override
	public void execute() {
		super.execute();
	}

}
