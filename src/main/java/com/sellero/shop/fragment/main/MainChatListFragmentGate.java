/*
 * Subclass of MainChatListFragmentActionHolder whose chainable methods return this without
 * touching the pending transaction. It adds a static Started flag and an accessor for the static
 * $Started runnable.
 */
package com.sellero.shop.fragment.main;

public class MainChatListFragmentGate extends MainChatListFragmentActionHolder {

	public static boolean Started = true;
	
	protected static Runnable $Started;

	@Override
	public MainChatListFragmentGate container(int id) {
		return this;
	}

	@Override
	public MainChatListFragmentGate replace() {
		return this;
	}

	@Override
	public MainChatListFragmentGate add() {
		return this;
	}

	public void fire() {
	}

	public static Runnable Started() {
		return $Started;
	}

	@Override
	public MainChatListFragmentGate addToBackStack() {
		return this;
	}
	
}
