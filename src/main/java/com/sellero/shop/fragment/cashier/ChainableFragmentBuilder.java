package com.sellero.shop.fragment.cashier;

/**
 * The setters return this without storing anything, so container, replace/add and back-stack
 * choices have no effect through this type.
 */
public class ChainableFragmentBuilder extends FragmentBuilder {
	
	/**
	 * Static, so the value is shared by every instance.
	 */
	public static boolean Started = true;
	protected static Runnable startedCallback;
	
	@Override
	public ChainableFragmentBuilder container(int container) {
		return this;
	}

	@Override
	public ChainableFragmentBuilder replace() {
		return this;
	}
	
	@Override
	public ChainableFragmentBuilder add() {
		return this;
	}

	public static Runnable Started() {
		return startedCallback;
	}
	
	@Override
	public ChainableFragmentBuilder addToBackStack() {
		return this;
	}
	
	public void fire() {
	}

}
