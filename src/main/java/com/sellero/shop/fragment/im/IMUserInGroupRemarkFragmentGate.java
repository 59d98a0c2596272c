/*
 * Subclass whose fluent setters all return this without calling super. Container, mode,
 * back-stack, chat id and nickname values given through it are therefore discarded, and fire does
 * nothing.
 */
package com.sellero.shop.fragment.im;

public class IMUserInGroupRemarkFragmentGate
		extends IMUserInGroupRemarkFragmentActionHolder {

	// ---- Start of Launcher ----
	public static boolean Started = true;
	protected static Runnable $Started;

	@Override
	public IMUserInGroupRemarkFragmentGate container(int container) {return this;}

	@Override
	public IMUserInGroupRemarkFragmentGate replace() {return this;}

	@Override
	public IMUserInGroupRemarkFragmentGate add() {return this;}

	/**
	 * Returns $Started, which starts as null and is never assigned in this class. The static field
	 * and this static method can share the name Started because Java keeps fields and methods
	 * apart.
	 */
	public static Runnable Started(){return $Started;}

	public void fire() {}

	@Override
	public IMUserInGroupRemarkFragmentGate addToBackStack() {return this;}
	@Override
	public IMUserInGroupRemarkFragmentGate chat_id(String chatId) {return this;}
	@Override
	public IMUserInGroupRemarkFragmentGate chat_nickname(String chatNickname) {return this;}
	// ---- End of Launcher ----
}
