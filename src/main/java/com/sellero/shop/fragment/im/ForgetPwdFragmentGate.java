/*
 * Holder subclass whose fluent overrides, including mobile_code, return itself without storing or
 * forwarding anything to the builder; fire does nothing, and Started() returns the static $Started
 * field.
 */
package com.sellero.shop.fragment.im;

public class ForgetPwdFragmentGate extends ForgetPwdFragmentActionHolder {

	public static boolean Started = true;

	@Override
    public ForgetPwdFragmentGate container(int container) {
		return this;
	}

	@Override
    public ForgetPwdFragmentGate replace() {
		return this;
	}

	@Override
    public ForgetPwdFragmentGate add() {
		return this;
	}

	protected static Runnable $Started;
	public static Runnable Started() {
		return $Started;
	}

	public void fire() {
	}

	@Override
    public ForgetPwdFragmentGate addToBackStack() {
		return this;
	}

	@Override
    public ForgetPwdFragmentGate mobile_code(String mobileCode) {
		return this;
	}
}
