package com.sellero.shop.fragment.im;

/**
 * Subclass whose setters return itself without changing any inherited state, and fire does
 * nothing. Started() returns the shared static $Started runnable.
 */
public class IMAddGroupFragmentGate extends IMAddGroupFragmentActionHolder {

	protected static Runnable $Started;

	public static boolean Started = true;

	@Override
	public IMAddGroupFragmentGate container(int containerResID) {
		return this;
	}

	@Override
	public IMAddGroupFragmentGate replace() {
		return this;
	}

	@Override
	public IMAddGroupFragmentGate add() {
		return this;
	}

	public static Runnable Started() {
		return $Started;
	}

	@Override
	public IMAddGroupFragmentGate addToBackStack() {
		return this;
	}

	public void fire() {
	}

}
