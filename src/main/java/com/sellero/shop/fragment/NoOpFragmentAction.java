package com.sellero.shop.fragment;

/**
 * The chaining methods return this without storing anything, so configuring has no effect and fire
 * does nothing.
 */
public class NoOpFragmentAction extends FragmentAction {

	protected static Runnable $Started;

	public static boolean Started = true;

	public NoOpFragmentAction container(int container) {
		return this;
	}

	public NoOpFragmentAction replace() {
		return this;
	}

	public NoOpFragmentAction add() {
		return this;
	}

	public NoOpFragmentAction addToBackStack() {
		return this;
	}

	public void fire() {
	}

	public static Runnable Started() {
		return $Started;
	}

}
