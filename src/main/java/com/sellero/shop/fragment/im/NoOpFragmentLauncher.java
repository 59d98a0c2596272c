package com.sellero.shop.fragment.im;

/**
 * Every chain method returns this without recording anything, so the container and transaction
 * type keep their defaults.
 */
public class NoOpFragmentLauncher extends FragmentLauncher {

	public static boolean Started = true;
	protected static Runnable $Started;

	@Override
	public NoOpFragmentLauncher container(int container) {
		return this;
	}

	public void fire() {
	}

	@Override
	public NoOpFragmentLauncher replace() {
		return this;
	}

	@Override
	public NoOpFragmentLauncher add() {
		return this;
	}

	public static Runnable Started() {
		return $Started;
	}

	@Override
	public NoOpFragmentLauncher addToBackStack() {
		return this;
	}
}
