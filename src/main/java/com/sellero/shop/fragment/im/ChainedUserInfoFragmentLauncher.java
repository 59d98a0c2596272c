package com.sellero.shop.fragment.im;

/**
 * Every chaining override returns this and ignores its argument. Started() returns the static
 * $Started, and fire() does nothing.
 */
public class ChainedUserInfoFragmentLauncher
		extends UserInfoFragmentLauncher {

	// ---- Start of Launcher ----
	public static boolean Started = true;
	protected static Runnable $Started;

	@Override
	public ChainedUserInfoFragmentLauncher container(int container) {return this;}

	@Override
	public ChainedUserInfoFragmentLauncher replace() {return this;}

	@Override
	public ChainedUserInfoFragmentLauncher add() {return this;}

	public static Runnable Started(){return $Started;}

	public void fire() {}

	@Override
	public ChainedUserInfoFragmentLauncher addToBackStack() {return this;}
	@Override
	public ChainedUserInfoFragmentLauncher isFriend(boolean isFriend) {return this;}
	@Override
	public ChainedUserInfoFragmentLauncher uid(String uid) {return this;}
	@Override
	public ChainedUserInfoFragmentLauncher data(String data) {return this;}
	@Override
	public ChainedUserInfoFragmentLauncher conversationType(String conversationType) {return this;}
	// ---- End of Launcher ----
}
