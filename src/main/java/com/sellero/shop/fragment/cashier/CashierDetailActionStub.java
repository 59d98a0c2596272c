package com.sellero.shop.fragment.cashier;

/**
 * Each configuration method returns this and does nothing else, so chains compile but change
 * nothing.
 */
public class CashierDetailActionStub  extends CashierDetailAction {
	
	public static boolean Started = true;
	protected static Runnable $Started;
	
	public CashierDetailActionStub() {
		
	}
	
	public void fire() {

	}
	@Override
	public CashierDetailActionStub container(int container) {
		return this;
	}
	
	@Override
	public CashierDetailActionStub replace() {
		return this;
	}
	
	@Override
	public CashierDetailActionStub add() {
		return this;
	}
	
	public static Runnable Started()
	{
		return $Started;
	}
	
	@Override
	public CashierDetailActionStub addToBackStack() {
		return this;
	}
}
