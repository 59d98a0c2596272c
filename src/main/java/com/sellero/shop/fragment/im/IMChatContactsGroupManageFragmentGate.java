/*
 * Subclass whose fluent overrides return itself without storing the id or mode, so the inherited
 * container and replace defaults stay in effect; fire has an empty body.
 */
package com.sellero.shop.fragment.im;

public class IMChatContactsGroupManageFragmentGate 
extends IMChatContactsGroupManageFragmentActionHolder {

	/**
	 * No code here assigns it, so Started() returns null.
	 */
	protected static Runnable $Started;
	public static boolean Started = true;

	@Override
	public IMChatContactsGroupManageFragmentGate container(int resID) {
		return this;
	}

	@Override
	public IMChatContactsGroupManageFragmentGate replace() {
		return this;
	}

	@Override
	public IMChatContactsGroupManageFragmentGate add() {
		return this;
	}

	public static Runnable Started() {
		return $Started;
	}

	@Override
	public IMChatContactsGroupManageFragmentGate addToBackStack() {
		return this;
	}

	public void fire() {
	}

}
