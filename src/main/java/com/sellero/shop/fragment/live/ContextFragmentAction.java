package com.sellero.shop.fragment.live;

import android.content.Context;

public final class ContextFragmentAction extends FragmentReplaceAction {

	private Context activityContext;

	/**
	 * The context is copied into the inherited field that init() reads to get a transaction. After
	 * setActivityContext, call init() again.
	 */
	private ContextFragmentAction(Context context) {
		activityContext = context;
		syncContext();
	}

	public static ContextFragmentAction create(Context context) {
		return new ContextFragmentAction(context);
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
