/*
 * Variant of the UserLoginFragment action whose chaining overrides return this without storing
 * anything; fire has an empty body.
 */
package com.sellero.shop.fragment.login;

public class UserLoginFragmentGate extends UserLoginFragmentActionHolder {

	public static boolean Started = true;
	protected static Runnable $Started;

	public void fire() {
	}

	@Override
	public UserLoginFragmentGate container(int container) {
		return this;
	}

	@Override
	public UserLoginFragmentGate replace() {
		return this;
	}

	@Override
	public UserLoginFragmentGate add() {
		return this;
	}

	/**
	 * Returns the shared static hook, not an instance value.
	 */
	public static Runnable Started() {
		return $Started;
	}

	@Override
	public UserLoginFragmentGate addToBackStack() {
		return this;
	}

}
