package com.sellero.shop.fragment.live;

import android.content.Context;

/**
 * Sets context in the constructor, before init can run, because init reads context to pick the
 * fragment manager.
 */
public final class LiveEndFragmentActionFactory extends LiveEndFragmentAction {
	private Context hostContext;
	
	private LiveEndFragmentActionFactory(Context context) {
		this.hostContext = context;
		applyContext();
	}
	
	public static LiveEndFragmentActionFactory create(Context hostContext) {
		return new LiveEndFragmentActionFactory(hostContext);
	}
	
	private void applyContext() {
		this.context = hostContext;
	}
	
	/**
	 * Changing the context does not rebuild an existing transaction. Call init again afterwards.
	 */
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
