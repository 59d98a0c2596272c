/*
 * Subclass that accepts the fluent calls but returns itself without recording them, keeping the
 * inherited defaults; fire does nothing.
 */
package com.sellero.shop.fragment.im;

public class IMChatContactsListFragmentGate extends IMChatContactsListFragmentActionHolder {

	public static boolean Started = true;
	protected static Runnable $Started;

	@Override
	public IMChatContactsListFragmentGate container(int container) {
		return this;
	}

	public void fire() {
	}

	@Override
	public IMChatContactsListFragmentGate replace() {
		return this;
	}

	@Override
	public IMChatContactsListFragmentGate add() {
		return this;
	}

	/**
	 * Returns $Started, which is null unless assigned, since no code here sets it.
	 */
	public static Runnable Started() {
		return $Started;
	}

	@Override
	public IMChatContactsListFragmentGate addToBackStack() {
		return this;
	}
}
