package com.sellero.shop.fragment.im;

/**
 * Every chain method returns this without changing anything, and fire does nothing.
 */
public class NoOpFragmentAction4 extends FragmentTransactionHolder {

	public static boolean Started = true;

	protected static Runnable $Started;

	@Override
	public NoOpFragmentAction4 container(int container) {
		return this;
	}

	@Override
	public NoOpFragmentAction4 replace() {
		return this;
	}

	@Override
	public NoOpFragmentAction4 add() {
		return this;
	}

	/**
	 * Nothing here assigns $Started.
	 */
	public static Runnable Started() {
		return $Started;
	}

	@Override
	public NoOpFragmentAction4 addToBackStack() {
		return this;
	}

	public void fire() {
		return;
	}
}
