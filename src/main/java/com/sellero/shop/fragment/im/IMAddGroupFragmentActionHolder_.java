package com.sellero.shop.fragment.im;

import android.content.Context;

/**
 * Concrete subclass that holds the host context and copies it into the inherited context field
 * that init reads, so setContext has to come before init. It also makes init, build and execute
 * public.
 */
public final class IMAddGroupFragmentActionHolder_ extends IMAddGroupFragmentActionHolder {

	private Context hostContext;

	private IMAddGroupFragmentActionHolder_(Context hostContext) {
		this.hostContext = hostContext;
		syncContext();
	}

	public static IMAddGroupFragmentActionHolder_ create(Context hostContext) {
		return new IMAddGroupFragmentActionHolder_(hostContext);
	}

	private void syncContext() {
		this.context = hostContext;
	}

	public void setContext(Context hostContext) {
		this.hostContext = hostContext;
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
