/*
 * Keeps the Context given to create or setActivityContext and copies it into the inherited context
 * field, so the superclass reads whichever context was set last. The init, build and execute
 * overrides pass straight through to the superclass.
 */
package com.sellero.shop.fragment.live;

import android.content.Context;

public final class LiveMyFollowFragmentActionHolder_ extends LiveMyFollowFragmentActionHolder {

	private Context activityContext;

	private LiveMyFollowFragmentActionHolder_(Context context) {
		activityContext = context;
		syncContext();
	}

	public static LiveMyFollowFragmentActionHolder_ create(Context context) {
		return new LiveMyFollowFragmentActionHolder_(context);
	}

	private void syncContext() {
		this.context = activityContext;
	}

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
	public void build(Runnable onStarted) {

		super.build(onStarted);
	}

	@Override
	public void execute() {


		super.execute();
	}
}
