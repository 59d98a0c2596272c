/*
 * Subclass of the cashier detail action whose container, replace, add and addToBackStack each just
 * return this, typed as the gate, and leave the holder's settings unchanged. It also keeps a
 * public static Started flag set to true, plus a static runnable that all instances share and that
 * Started() returns.
 */
package com.sellero.shop.fragment.cashier;

public class CashierCenterDetailFragmentGate  extends CashierCenterDetailFragmentActionHolder {
	
	public static boolean Started = true;
	protected static Runnable $Started;
	
	public CashierCenterDetailFragmentGate() {
		
	}
	
	public void fire() {

	}
	@Override
	public CashierCenterDetailFragmentGate container(int container) {
		return this;
	}
	
	@Override
	public CashierCenterDetailFragmentGate replace() {
		return this;
	}
	
	@Override
	public CashierCenterDetailFragmentGate add() {
		return this;
	}
	
	public static Runnable Started()
	{
		return $Started;
	}
	
	@Override
	public CashierCenterDetailFragmentGate addToBackStack() {
		return this;
	}
}
