package com.sellero.shop.fragment.headlines;

import android.content.Context;

/**
 * Sets the context before init reads it to choose the fragment manager.
 */
public final class ContextFragmentBuilder2 extends FragmentBuilder2 {
	private Context appContext;

	private ContextFragmentBuilder2(Context context) {
		this.appContext = context;
		bindContext();
	}

	public static ContextFragmentBuilder2 create(Context context) {
		return new ContextFragmentBuilder2(context);
	}

	private void bindContext() {
		context = appContext;
	}

	/**
	 * Affects only transactions begun by a later init call.
	 */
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
