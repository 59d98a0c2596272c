/*
 * Holder that receives its Context directly. The constructor and setActivityContext copy that
 * Context into the inherited context field, which init reads to find the fragment manager. The
 * overrides make the package-private init, build and execute public and only delegate, so outside
 * callers can run create, init, the setters, build and execute in that order.
 */
package com.sellero.shop.fragment.im;

import android.content.Context;

public final class PointsPckFragmentActionHolder_ extends PointsPckFragmentActionHolder {

	private Context activityContext;

	private PointsPckFragmentActionHolder_(Context context) {
		activityContext = context;
		syncContext();
	}

	private void syncContext() {
		context = activityContext;
	}

	public static PointsPckFragmentActionHolder_ create(Context context) {
		return new PointsPckFragmentActionHolder_(context);
	}

	/**
	 * Only a later init sees the new context. A transaction that is already begun stays with its
	 * old manager.
	 */
	public void setActivityContext(Context context) {
		activityContext = context;
		syncContext();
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
