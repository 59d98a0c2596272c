/*
 * Subclass of SetPwdFragmentActionHolder that is created with a Context. The constructor and
 * setContext() both store that context and copy it into the inherited context field. The lifecycle
 * overrides only pass through to the superclass.
 */
package com.sellero.shop.fragment.im;

import android.content.Context;

public final class SetPwdFragmentActionHolder_ extends SetPwdFragmentActionHolder {

	private Context appContext;

	@Override
	public void build(Runnable done) {
		super.build(done);
	}

	/**
	 * Private, so instances come only from create(). applyContext() runs here so the inherited
	 * field is set before any init call.
	 */
	private SetPwdFragmentActionHolder_(Context context) {
		this.appContext = context;
		applyContext();
	}

	public static SetPwdFragmentActionHolder_ create(Context context) {
		return new SetPwdFragmentActionHolder_(context);
	}

	private void applyContext() {
		this.context = appContext;
	}

	public void setContext(Context appContext) {
		this.appContext = appContext;
		applyContext();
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
	public void execute() {
		super.execute();
	}

}
