/*
 * Holder subclass whose container, replace, add and addToBackStack return itself without touching
 * the inherited state, and whose fire does nothing; Started() returns the static $Started field.
 */
package com.sellero.shop.fragment.im;

public class FindPwdFragmentGate extends FindPwdFragmentActionHolder {

	public static boolean Started = true;

	protected static Runnable $Started;

	@Override
	public FindPwdFragmentGate container(int container) {
		return this;
	}

	@Override
	public FindPwdFragmentGate replace() {
		return this;
	}

	@Override
	public FindPwdFragmentGate add() {
		return this;
	}

	public static Runnable Started() {
		return $Started;
	}

	@Override
	public FindPwdFragmentGate addToBackStack() {
		return this;
	}

	public void fire() {
		return;
	}
}
