/*
 * Creates the cashier detail action from a Context through create, copies that Context into the
 * inherited context field, and makes init, build and execute public for callers outside the
 * package.
 */
package com.sellero.shop.fragment.cashier;

import android.content.Context;

public final class CashierCenterDetailFragmentActionHolder_ extends CashierCenterDetailFragmentActionHolder {
	
	private Context appContext;
	
	private CashierCenterDetailFragmentActionHolder_(Context context) {
		appContext = context;
		applyContext();
	}
	
	public static CashierCenterDetailFragmentActionHolder_ create(Context context)
	{ return new CashierCenterDetailFragmentActionHolder_(context); }
	
	private void applyContext() {
		this.context = appContext;
	}
	
	/**
	 * The new context is used for a transaction only on a later init.
	 */
	public void updateContext(Context context)
	{
		this.appContext = context;
		applyContext();
	}

	public void init(String tag)
	{ super.init(tag); } 

	public void init()
	{ super.init(); }
	
	public void build(Runnable Started) 
	{ super.build(Started); }
	
	public void execute() 
	{ super.execute(); }
}
