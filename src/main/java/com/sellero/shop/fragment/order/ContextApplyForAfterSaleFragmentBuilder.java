package com.sellero.shop.fragment.order;

import android.content.Context;

/**
 * The context is set by hand, not injected. Set it before init, because init reads it to find the
 * fragment manager.
 */
public final class ContextApplyForAfterSaleFragmentBuilder
		extends
		ApplyForAfterSaleFragmentBuilder {

	private Context baseContext;

	private ContextApplyForAfterSaleFragmentBuilder(Context baseContext) {
		this.baseContext = baseContext;
		bindContext();
	}

	public static ContextApplyForAfterSaleFragmentBuilder create(Context baseContext) {
		return new ContextApplyForAfterSaleFragmentBuilder(baseContext);
	}

	private void bindContext() {
		this.context = baseContext;

	}

	public void setContext(Context context) {
		this.baseContext = context;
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
	public void build(Runnable started) {
		super.build(started);
	}

	@Override
	public void execute() {
		super.execute();
	}

}
