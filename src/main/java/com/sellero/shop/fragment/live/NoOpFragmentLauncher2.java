package com.sellero.shop.fragment.live;

/**
 * Chain methods return this instance without changing anything, so container, mode and back stack
 * keep their defaults.
 */
public class NoOpFragmentLauncher2 extends FragmentLauncher2 {

	public static boolean Started = true;
	protected static Runnable $Started;
	
	@Override
	public NoOpFragmentLauncher2 container(int id) {
	    return this;    
	}
	
	@Override
	public NoOpFragmentLauncher2 replace() {
	    return this;
	}
	
	@Override
	public NoOpFragmentLauncher2 add() {
	    return this;
	}
	
	public static Runnable Started() {
		return $Started;
	}
	
	/**
	 * Does nothing.
	 */
	public void fire() {}

	@Override
	public NoOpFragmentLauncher2 addToBackStack() {
		return this;
	}
}
