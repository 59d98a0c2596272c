/*
 * Wrapper that creates an IMUserInfoFragmentActionHolder for a given context. create stores the
 * context and copies it into the inherited context field. The public init, build and execute
 * overrides only delegate to the parent.
 */
package com.sellero.shop.fragment.im;

import android.content.Context;

public final class IMUserInfoFragmentActionHolder_
		extends IMUserInfoFragmentActionHolder {

	// ---- Start of Wrapper ----

	private Context hostContext;

	private IMUserInfoFragmentActionHolder_(Context hostContext) {
		this.hostContext = hostContext;
		syncContext();
	}

	public static IMUserInfoFragmentActionHolder_ create(Context context) {
		return new IMUserInfoFragmentActionHolder_(context);
	}

	private void syncContext() {
		this.context = hostContext;
	}

	/**
	 * Keeps hostContext and the inherited field in step; call it before init, which reads context.
	 */
	public void setContext(Context context) {
		this.hostContext = context;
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
	public void build(Runnable Started) {
		super.build(Started);
	}

	@Override
	public void execute() {
		super.execute();
	}

	// ---- End of Wrapper ----
}
