/*
 * Subclass whose overridden setters return this without calling the parent, so the container,
 * transaction type and back stack keep their earlier state. fire is empty, and Started() returns
 * the static $Started field.
 */
package com.sellero.shop.fragment;

public class NewAddressFragmentGate extends NewAddressFragmentActionHolder {
	public static boolean Started = true;
	protected static Runnable $Started;
	
	@Override
	public NewAddressFragmentGate container(int container) {
		return this;
	}	
	
	public void fire(){
	}
	@Override
	public NewAddressFragmentGate replace() {
		return this;
	}

	@Override
	public NewAddressFragmentGate add() {
		return this;
	}
	
	public static Runnable Started() {
		return $Started;
	}

	@Override
	public NewAddressFragmentGate addToBackStack() {
		return this;
	}
}
