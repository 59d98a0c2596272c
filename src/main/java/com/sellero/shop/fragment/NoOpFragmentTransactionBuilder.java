package com.sellero.shop.fragment;

/**
 * The chaining setters here are ignored. init and execute are inherited unchanged, so a
 * transaction still replaces into R.id.container.
 */
public class NoOpFragmentTransactionBuilder extends FragmentTransactionBuilder {
	public static boolean Started = true;
	protected static Runnable $Started;
	
	@Override
	public NoOpFragmentTransactionBuilder container(int container) {
		return this;
	}	
	
	public void fire(){
	}
	@Override
	public NoOpFragmentTransactionBuilder replace() {
		return this;
	}

	@Override
	public NoOpFragmentTransactionBuilder add() {
		return this;
	}
	
	public static Runnable Started() {
		return $Started;
	}

	@Override
	public NoOpFragmentTransactionBuilder addToBackStack() {
		return this;
	}
}
