/*
 * Factory subclass that binds a Context into the refund action holder and exposes its init, build
 * and execute steps publicly by plain delegation.
 */
package com.sellero.shop.fragment.order;

import android.content.Context;

public final class AppalyRefundFragmentActionHolder_
		extends
		AppalyRefundFragmentActionHolder {

	/**
	 * This private field hides the inherited field of the same name, so bindContext must write
	 * through super.context. The parent's init reads only the inherited field.
	 */
	private Context context;

	private AppalyRefundFragmentActionHolder_(Context context) {
		this.context = context;
		bindContext();
	}

	public static AppalyRefundFragmentActionHolder_ create(Context context) {
		return new AppalyRefundFragmentActionHolder_(context);
	}

	// Hands the stored context to the inherited action field
	private void bindContext() {
		super.context = this.context;
	}

	/**
	 * Rebinding only updates the inherited field. Call init again to begin a transaction on the
	 * new context.
	 */
	public void setContext(Context context) {
		this.context = context;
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
