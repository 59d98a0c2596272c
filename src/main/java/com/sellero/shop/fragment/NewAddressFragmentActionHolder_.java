/*
 * Factory subclass that copies the given context into the inherited context field. It makes init,
 * build and execute public by delegating each one to the parent.
 */
package com.sellero.shop.fragment;

import android.content.Context;

public final class NewAddressFragmentActionHolder_ extends NewAddressFragmentActionHolder {
	private Context attachedContext;

	private NewAddressFragmentActionHolder_(Context context) {
		this.attachedContext = context;
		injectContext();
	}

	public static NewAddressFragmentActionHolder_ create(Context context) {
		return new NewAddressFragmentActionHolder_(context);
	}

	private void injectContext() {
		this.context = attachedContext;
	}

	/**
	 * Only swaps the context. A transaction begun by an earlier init still belongs to the old
	 * activity, so call init again after this.
	 */
	public void setContext(Context context) {
		this.attachedContext = context;
		injectContext();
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
	public void build(Runnable startedCallback) {
		super.build(startedCallback);
	}

	@Override
	public void execute() {
		super.execute();
	}
}
