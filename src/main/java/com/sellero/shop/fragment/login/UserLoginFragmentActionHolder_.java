/*
 * Binds a UserLoginFragmentActionHolder to a context; getInstance builds a new holder on every
 * call rather than reusing one.
 */
package com.sellero.shop.fragment.login;

import android.content.Context;

public final class UserLoginFragmentActionHolder_ extends UserLoginFragmentActionHolder {

	/**
	 * Hides the inherited field of the same name, so applyContext writes through super to reach
	 * the field that init reads.
	 */
	private Context context;

	private UserLoginFragmentActionHolder_(Context context) {
		this.context = context;
		this.applyContext();
	}

	public static UserLoginFragmentActionHolder_ getInstance(Context context) {
		return new UserLoginFragmentActionHolder_(context);
	}

	private void applyContext() {
		super.context = context;
	}

	public void setContext(Context context) {
		this.context = context;
		this.applyContext();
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
