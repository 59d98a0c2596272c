/*
 * Concrete holder made through create(context), which copies the context into the inherited
 * context field; the overrides only make the base lifecycle methods public.
 */
package com.sellero.shop.fragment.live;

import android.content.Context;

public final class LiveCategoryFragmentActionHolder_ extends LiveCategoryFragmentActionHolder {

	private LiveCategoryFragmentActionHolder_(Context context) {
		this.hostContext = context;
		bindContext();
	}

	public static LiveCategoryFragmentActionHolder_ create(Context context){
		return new LiveCategoryFragmentActionHolder_(context);
	}

	private Context hostContext;

	private void bindContext() {
		context = hostContext;
	}

	/**
	 * Rebinding does not reopen the transaction, so call init again to get one from the new
	 * context's fragment manager.
	 */
	public void setContext(Context context) {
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
	public void build(Runnable started) {
		super.build(started);
	}

	@Override
	public void execute() {
		super.execute();
	}
}
