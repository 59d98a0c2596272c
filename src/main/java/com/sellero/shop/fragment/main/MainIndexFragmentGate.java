/*
 * Stub subclass whose chaining overrides store nothing and return this. Started() returns the
 * static $Started, which this class never assigns.
 */
package com.sellero.shop.fragment.main;

public class MainIndexFragmentGate extends MainIndexFragmentActionHolder {

	protected static Runnable $Started;

	public static boolean Started = true;
	public static Runnable Started() {
		return $Started;
	}
	public void fire(){
	}

	@Override
	public MainIndexFragmentGate container(int container) {
		return this;
	}

	@Override
	public MainIndexFragmentGate replace() {
		return this;
	}

	@Override
	public MainIndexFragmentGate add() {
		return this;
	}

	@Override
	public MainIndexFragmentGate addToBackStack() {
		return this;
	}
}
