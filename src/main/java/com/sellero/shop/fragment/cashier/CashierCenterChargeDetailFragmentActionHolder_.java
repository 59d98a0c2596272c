/*
 * Creates the charge detail action from a Context through create, copies that Context into the
 * inherited context field, and makes init, build and execute public for callers outside the
 * package.
 */
package com.sellero.shop.fragment.cashier;

import android.content.Context;

public final class CashierCenterChargeDetailFragmentActionHolder_ extends CashierCenterChargeDetailFragmentActionHolder {
	
	private Context appContext;
	
	private CashierCenterChargeDetailFragmentActionHolder_(Context context) {
		appContext = context;
		applyContext();
	}
	
	public static CashierCenterChargeDetailFragmentActionHolder_ create(Context context)
	{ return new CashierCenterChargeDetailFragmentActionHolder_(context); }
	
	private void applyContext() {
		this.context = appContext;
	}
	
	/**
	 * A new context reaches the transaction only on the next init, since init begins the
	 * transaction from the context that is current at that moment.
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
