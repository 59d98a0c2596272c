package com.sellero.shop.fragment.main;

public class ChainedFragmentBuilder extends FragmentTransactionBuilder3 {

	protected static Runnable $Started;

	public static boolean Started = true;
	public static Runnable Started() {
		return $Started;
	}
	public void fire(){
	}

	@Override
	public ChainedFragmentBuilder container(int container) {
		return this;
	}

	@Override
	public ChainedFragmentBuilder replace() {
		return this;
	}

	@Override
	public ChainedFragmentBuilder add() {
		return this;
	}

	@Override
	public ChainedFragmentBuilder addToBackStack() {
		return this;
	}
}
