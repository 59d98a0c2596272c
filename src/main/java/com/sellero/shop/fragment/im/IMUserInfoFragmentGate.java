/*
 * Subclass of IMUserInfoFragmentActionHolder whose fluent methods all return this without calling
 * super. Container, mode, back-stack, friend flag, uid, data and conversation type values given
 * through it are therefore dropped, and fire does nothing.
 */
package com.sellero.shop.fragment.im;

public class IMUserInfoFragmentGate
		extends IMUserInfoFragmentActionHolder {

	// ---- Start of Launcher ----
	public static boolean Started = true;
	protected static Runnable $Started;

	@Override
	public IMUserInfoFragmentGate container(int container) {return this;}

	@Override
	public IMUserInfoFragmentGate replace() {return this;}

	@Override
	public IMUserInfoFragmentGate add() {return this;}

	/**
	 * Returns $Started, which is null at start and never assigned here; the field and method names
	 * can coincide because Java keeps the two kinds of member apart.
	 */
	public static Runnable Started(){return $Started;}

	public void fire() {}

	@Override
	public IMUserInfoFragmentGate addToBackStack() {return this;}
	@Override
	public IMUserInfoFragmentGate isFriend(boolean isFriend) {return this;}
	@Override
	public IMUserInfoFragmentGate uid(String uid) {return this;}
	@Override
	public IMUserInfoFragmentGate data(String data) {return this;}
	@Override
	public IMUserInfoFragmentGate conversationType(String conversationType) {return this;}
	// ---- End of Launcher ----
}
