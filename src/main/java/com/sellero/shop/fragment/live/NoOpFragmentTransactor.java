package com.sellero.shop.fragment.live;

/**
 * The chain methods store nothing, so container, mode and back-stack settings keep the inherited
 * defaults.
 */
public class NoOpFragmentTransactor extends FragmentTransactor {
	public static boolean Started = true;
	protected static Runnable $Started;

	public static Runnable Started() {
		return $Started;
	}

	@Override
	public NoOpFragmentTransactor container(int container) {
		return this;
	}

	@Override
	public NoOpFragmentTransactor replace() {
		return this;
	}

	@Override
	public NoOpFragmentTransactor add() {
		return this;
	}

	@Override
	public NoOpFragmentTransactor addToBackStack() {
		return this;
	}

	public void fire() {
	}
}
