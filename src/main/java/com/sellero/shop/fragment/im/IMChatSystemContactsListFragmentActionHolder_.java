/*
 * Creates the holder through create, which stores the given Context and copies it into the
 * inherited context field; setContext repeats that copy for a new Context. The init, build and
 * execute overrides are public and pass straight to the superclass.
 */
package com.sellero.shop.fragment.im;

import android.content.Context;

public final class IMChatSystemContactsListFragmentActionHolder_ extends
		IMChatSystemContactsListFragmentActionHolder {

	private Context appContext;

	private IMChatSystemContactsListFragmentActionHolder_(Context context) {
		super();
		this.appContext = context;
		applyContext();
	}

	public static IMChatSystemContactsListFragmentActionHolder_ create(Context context) {
		return new IMChatSystemContactsListFragmentActionHolder_(context);
	}

	private void applyContext() {
		// appContext is kept apart so that setContext can replace the context later and apply it
		// the same way the constructor does.
		this.context = appContext;
	}
	
	public void setContext(Context context) {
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
