/*
 * Stub subclass of SetPwdFragmentActionHolder whose chain methods return this without calling the
 * superclass, so no container, transaction mode, back stack or mobile_code value reaches the
 * holder; fire() does nothing.
 */
package com.sellero.shop.fragment.im;

public class SetPwdFragmentGate extends SetPwdFragmentActionHolder {

	public static boolean Started;
	static {
		Started = true;
	}

	protected static Runnable $Started;

	/**
	 * Returns whatever $Started holds; this class never assigns it.
	 */
	static public Runnable Started() {
		return $Started;
	}

	@Override
	public SetPwdFragmentGate container(int container) {
		return this;
	}

	@Override
	public SetPwdFragmentGate replace() {
		return this;
	}

	@Override
	public SetPwdFragmentGate add() {
		return this;
	}

	@Override
	public SetPwdFragmentGate addToBackStack() {
		return this;
	}

	@Override
	public SetPwdFragmentGate mobile_code(String mobile_code) {
		return this;
	}

	public void fire() {
	}
}
