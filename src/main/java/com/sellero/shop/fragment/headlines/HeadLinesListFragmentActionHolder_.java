/*
 * Supplies the root context for the action. create and setContext keep the given context in
 * appContext and copy it into the inherited context field, which init reads to find the activity,
 * so setContext must come before init to matter. The overrides make init, build and execute
 * public.
 */
package com.sellero.shop.fragment.headlines;

import android.content.Context;

public final class HeadLinesListFragmentActionHolder_ extends HeadLinesListFragmentActionHolder {
	private Context appContext;

	private HeadLinesListFragmentActionHolder_(Context context) {
		this.appContext = context;
		bindContext();
	}

	public static HeadLinesListFragmentActionHolder_ create(Context context) {
		return new HeadLinesListFragmentActionHolder_(context);
	}

	private void bindContext() {
		context = appContext;
	}

	public void setContext(Context context) {
		this.appContext = context;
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
