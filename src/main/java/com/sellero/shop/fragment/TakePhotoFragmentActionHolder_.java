/*
 * Concrete holder that takes a Context through create or setContext, copies it into the inherited
 * context field, and makes init, build and execute public.
 */
package com.sellero.shop.fragment;

import android.content.Context;

public final class TakePhotoFragmentActionHolder_ extends TakePhotoFragmentActionHolder {

	public static TakePhotoFragmentActionHolder_ create(Context context) {
		return new TakePhotoFragmentActionHolder_(context);
	}

	private Context appContext;

	private TakePhotoFragmentActionHolder_(Context context) {
		appContext = context;

		bindContext();
	}

	private void bindContext() {
		this.context = appContext;
	}

	/**
	 * Setting a new context after init does not replace the transaction already begun; init must
	 * be called again to use the new context.
	 */
	public void setContext(Context context) {
		appContext = context;

		bindContext();
	}

	public void init() {
		super.init();
	}

	public void init(String tag) {
		super.init(tag);
	}

	public void build(Runnable Started) {
		super.build(Started);
	}

	public void execute() {
		super.execute();
	}

}
