/*
 * Concrete holder obtained through create(context). The constructor and setHostContext copy the
 * host context into the inherited context field, which init reads, and the overrides make the
 * package-level lifecycle methods public by delegating to the parent.
 */
package com.sellero.shop.fragment.live;

import android.content.Context;

public final class LiveEndFragmentActionHolder_ extends LiveEndFragmentActionHolder {
	private Context hostContext;
	
	private LiveEndFragmentActionHolder_(Context context) {
		this.hostContext = context;
		applyContext();
	}
	
	public static LiveEndFragmentActionHolder_ create(Context hostContext) {
		return new LiveEndFragmentActionHolder_(hostContext);
	}
	
	private void applyContext() {
		this.context = hostContext;
	}
	
	public void setHostContext(Context hostContext) {
		this.hostContext = hostContext;
		applyContext();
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
