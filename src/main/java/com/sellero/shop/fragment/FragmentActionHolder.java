package com.sellero.shop.fragment;

import android.content.Context;

/**
 * Binds the given Context and makes the package-private init, build and execute public.
 */
public final class FragmentActionHolder extends FragmentAction {

	public static FragmentActionHolder create(Context context) {
		return new FragmentActionHolder(context);
	}

	private Context appContext;

	private FragmentActionHolder(Context context) {
		appContext = context;

		bindContext();
	}

	private void bindContext() {
		this.context = appContext;
	}

	/**
	 * Only affects later init calls; a transaction already begun stays tied to the earlier
	 * activity.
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
