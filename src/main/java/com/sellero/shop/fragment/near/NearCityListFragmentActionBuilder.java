package com.sellero.shop.fragment.near;

import android.content.Context;

/**
 * Copies the host context into the inherited context field, so init can reach the fragment
 * manager.
 */
public final class NearCityListFragmentActionBuilder extends
		NearCityListFragmentAction {

	private Context hostContext;

	public static NearCityListFragmentActionBuilder create(Context context) {
		return new NearCityListFragmentActionBuilder(context);
	}

	private NearCityListFragmentActionBuilder(Context context) {
		hostContext = context;
		bindContext();
	}

	private void bindContext() {
		// Make NearCityListFragmentAction use the hostContext
		context = hostContext;
	}

	/**
	 * Must be called before init, because the transaction is taken from the context at init time.
	 */
	public void setContext(Context hostContext) {
		this.hostContext = hostContext;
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
	public void build(Runnable start) {
		super.build(start);
	}

	@Override
	public void execute() {
		super.execute();
	}

}
