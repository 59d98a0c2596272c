package com.sellero.shop.fragment.im;

/**
 * Every chaining override returns this without storing its argument, so these calls change
 * nothing. fire() is empty too.
 */
public class UserRemarkFragmentLauncher
		extends IMUserInGroupRemarkFragmentActionHolder {

	// ---- Start of Launcher ----
	public static boolean Started = true;
	protected static Runnable $Started;

	@Override
	public UserRemarkFragmentLauncher container(int container) {return this;}

	@Override
	public UserRemarkFragmentLauncher replace() {return this;}

	@Override
	public UserRemarkFragmentLauncher add() {return this;}

	public static Runnable Started(){return $Started;}

	public void fire() {}

	@Override
	public UserRemarkFragmentLauncher addToBackStack() {return this;}
	@Override
	public UserRemarkFragmentLauncher chat_id(String chatId) {return this;}
	@Override
	public UserRemarkFragmentLauncher chat_nickname(String chatNickname) {return this;}
	// ---- End of Launcher ----
}
