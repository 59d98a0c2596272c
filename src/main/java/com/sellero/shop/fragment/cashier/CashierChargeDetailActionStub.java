package com.sellero.shop.fragment.cashier;

/**
 * Every fluent method returns this without touching state, so calls chain but configure nothing.
 */
public class CashierChargeDetailActionStub  extends CashierChargeDetailAction {
	
	public static boolean Started = true;
	protected static Runnable $Started;
	
	public CashierChargeDetailActionStub() {
		
	}
	
	public void fire() {

	}
	@Override
	public CashierChargeDetailActionStub container(int container) {
		return this;
	}
	
	@Override
	public CashierChargeDetailActionStub replace() {
		return this;
	}
	
	@Override
	public CashierChargeDetailActionStub add() {
		return this;
	}
	
	public static Runnable Started()
	{
		return $Started;
	}
	
	@Override
	public CashierChargeDetailActionStub addToBackStack() {
		return this;
	}
	
	public CashierChargeDetailActionStub tag(String tag)
	{return this; }
}
