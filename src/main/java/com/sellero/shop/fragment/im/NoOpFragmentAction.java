package com.sellero.shop.fragment.im;

/**
 * The builder methods return this without storing anything, so chained settings are ignored.
 */
public class NoOpFragmentAction extends com.sellero.shop.fragment.im.FragmentAction {

	public static boolean Started = true;

	protected static Runnable $Started = null;

	@Override
	public NoOpFragmentAction container(int containerId) {
		return this;
	}

	@Override
	public NoOpFragmentAction replace() {
		return this;
	}

	@Override
	public NoOpFragmentAction add() {
		return this;
	}

	/**
	 * Returns the shared $Started runnable, which starts out null.
	 */
	public static Runnable Started() {
		return $Started;
	}

	@Override
	public NoOpFragmentAction addToBackStack() {
		return this;
	}

	public void fire() {
		
	}
	
}
