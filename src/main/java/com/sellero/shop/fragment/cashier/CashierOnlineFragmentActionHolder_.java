/*
 * Concrete holder built through of(context): the context is kept in contextHolder and copied into
 * the inherited context field at construction and on every setContext call. init, build and
 * execute are only widened to public and delegate unchanged.
 */
package com.sellero.shop.fragment.cashier;

import android.content.Context;

public final class CashierOnlineFragmentActionHolder_ extends CashierOnlineFragmentActionHolder {

	private Context contextHolder;
	
	private CashierOnlineFragmentActionHolder_(Context context) {
		this.contextHolder = context;
		syncContext();
	}

	public static CashierOnlineFragmentActionHolder_ of(Context context) {
		return new CashierOnlineFragmentActionHolder_(context);
	}
	
	private void syncContext() {
		this.context = contextHolder;
	}

	public void setContext(Context context) {
		this.contextHolder = context;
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
	public void build(Runnable r) {
		super.build(r);
	}

	@Override
	public void execute() {
		super.execute();
	}
	
}
