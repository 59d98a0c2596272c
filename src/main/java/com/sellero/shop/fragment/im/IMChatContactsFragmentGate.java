/*
 * Subclass whose fluent overrides return itself without recording anything, so container, replace,
 * add and addToBackStack keep the inherited defaults; fire does nothing.
 */
package com.sellero.shop.fragment.im;

public class IMChatContactsFragmentGate 
extends IMChatContactsFragmentActionHolder {

	protected static Runnable $Started;
	public static boolean Started = true;

	@Override
	public IMChatContactsFragmentGate container(int resID) {
		return this;
	}

	@Override
	public IMChatContactsFragmentGate replace() {
		return this;
	}

	@Override
	public IMChatContactsFragmentGate add() {
		return this;
	}

	/**
	 * Returns $Started, which nothing here assigns, so it is null by default.
	 */
	public static Runnable Started() {
		return $Started;
	}

	@Override
	public IMChatContactsFragmentGate addToBackStack() {
		return this;
	}

	public void fire() {
	}

}
