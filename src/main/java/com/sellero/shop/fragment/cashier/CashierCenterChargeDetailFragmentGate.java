/*
 * Gives the charge-detail action holder an inert form: the overriding setters leave the inherited
 * configuration untouched, and static members expose a flag and a callback slot.
 */
package com.sellero.shop.fragment.cashier;

/**
 * Every fluent method returns this without touching state, so calls chain but configure nothing.
 */
public class CashierCenterChargeDetailFragmentGate  extends CashierCenterChargeDetailFragmentActionHolder {
	
	public static boolean Started = true;
	protected static Runnable $Started;
	
	public CashierCenterChargeDetailFragmentGate() {
		
	}
	
	public void fire() {

	}
	@Override
	public CashierCenterChargeDetailFragmentGate container(int container) {
		return this;
	}
	
	@Override
	public CashierCenterChargeDetailFragmentGate replace() {
		return this;
	}
	
	@Override
	public CashierCenterChargeDetailFragmentGate add() {
		return this;
	}
	
	/**
	 * Returns $Started, which nothing here assigns, so it is null until package or subclass code
	 * sets it.
	 */
	public static Runnable Started()
	{
		return $Started;
	}
	
	@Override
	public CashierCenterChargeDetailFragmentGate addToBackStack() {
		return this;
	}
	
	public CashierCenterChargeDetailFragmentGate tag(String tag)
	{return this; }
}
