/*
 * Concrete subclass that holds a Context and copies it into the inherited root context field. It
 * exposes init, build and execute as public by overriding the package-private superclass methods.
 */
package com.sellero.shop.fragment.im;

import android.content.Context;

public final class IMChatContactsListFragmentActionHolder_ extends IMChatContactsListFragmentActionHolder {

	private Context appContext;

	private IMChatContactsListFragmentActionHolder_(Context context) {
		appContext = context;
		applyContext();
	}

	public static IMChatContactsListFragmentActionHolder_ create(Context context) {
		return new IMChatContactsListFragmentActionHolder_(context);
	}

	private void applyContext() {
		this.context = appContext;
	}

	/**
	 * Named setAppContext here. It re-copies the context, which init reads when it begins the
	 * transaction.
	 */
	public void setAppContext(Context context) {
		this.appContext = context;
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
	public void build(Runnable runnable) {
        super.build(runnable);
	}

	@Override
	public void execute() {
        super.execute();
	}
}
