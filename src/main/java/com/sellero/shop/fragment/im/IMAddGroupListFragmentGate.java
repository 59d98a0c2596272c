/*
 * Subclass whose fluent overrides return itself without recording anything, so chained calls keep
 * the inherited settings; fire does nothing.
 */
package com.sellero.shop.fragment.im;

public class IMAddGroupListFragmentGate extends com.sellero.shop.fragment.im.IMAddGroupListFragmentActionHolder {

	public static boolean Started = true;

	protected static Runnable $Started = null;

	@Override
	public IMAddGroupListFragmentGate container(int containerId) {
		return this;
	}

	@Override
	public IMAddGroupListFragmentGate replace() {
		return this;
	}

	@Override
	public IMAddGroupListFragmentGate add() {
		return this;
	}

	/**
	 * Returns $Started, which is null until something assigns it, since nothing in this class
	 * does.
	 */
	public static Runnable Started() {
		return $Started;
	}

	@Override
	public IMAddGroupListFragmentGate addToBackStack() {
		return this;
	}

	public void fire() {
		
	}
	
}
