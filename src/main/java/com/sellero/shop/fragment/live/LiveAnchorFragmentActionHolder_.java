/*
 * Records a host Context and copies it into the inherited context field, both when created through
 * create and again on rebind. The init, build and execute overrides only pass through to the
 * parent class.
 */
package com.sellero.shop.fragment.live;

import android.content.Context;

public final class LiveAnchorFragmentActionHolder_ extends LiveAnchorFragmentActionHolder {
	private Context hostContext;
	
	private LiveAnchorFragmentActionHolder_(Context context) {
		super();
		this.hostContext = context;
		bindContext();
	}
	
	public static LiveAnchorFragmentActionHolder_ create(Context context) {
		LiveAnchorFragmentActionHolder_ clazz = new LiveAnchorFragmentActionHolder_(context);
		return clazz;
	}
	
	/**
	 * Writes into the parent's field, so the parent code reads the latest host set here.
	 */
	private void bindContext() {
		super.context = hostContext;
	}
	
	public void rebind(Context context) {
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
	public void build(Runnable Started) {
		super.build(Started);
	}
	
	@Override
	public void execute() {
		super.execute();
	}
}
