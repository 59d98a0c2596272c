/*
 * Concrete holder built by create with a Context, which bindContext copies into the inherited
 * context field so init can find the activity; the overrides only make init, build and execute
 * public and delegate to the parent.
 */
package com.sellero.shop.fragment.order;

import android.content.Context;

public final class ApplyForAfterSaleFragmentActionHolder_
		extends
		ApplyForAfterSaleFragmentActionHolder {

	private Context baseContext;

	private ApplyForAfterSaleFragmentActionHolder_(Context baseContext) {
		this.baseContext = baseContext;
		bindContext();
	}

	public static ApplyForAfterSaleFragmentActionHolder_ create(Context baseContext) {
		return new ApplyForAfterSaleFragmentActionHolder_(baseContext);
	}

	private void bindContext() {
		this.context = baseContext;

	}

	/**
	 * A new context takes effect at the next init; a transaction already begun keeps the old
	 * context's manager.
	 */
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
