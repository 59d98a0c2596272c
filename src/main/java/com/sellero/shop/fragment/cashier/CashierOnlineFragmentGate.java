/*
 * Holder subclass whose container, replace, add and addToBackStack overrides return this without
 * changing any inherited setting, and whose fire does nothing. Started and startedCallback are
 * static, so all instances share them.
 */
package com.sellero.shop.fragment.cashier;

public class CashierOnlineFragmentGate extends CashierOnlineFragmentActionHolder {
	
	public static boolean Started = true;
	protected static Runnable startedCallback;
	
	@Override
	public CashierOnlineFragmentGate container(int container) {
		return this;
	}

	@Override
	public CashierOnlineFragmentGate replace() {
		return this;
	}
	
	@Override
	public CashierOnlineFragmentGate add() {
		return this;
	}

	public static Runnable Started() {
		return startedCallback;
	}
	
	@Override
	public CashierOnlineFragmentGate addToBackStack() {
		return this;
	}
	
	public void fire() {
	}

}
