package com.sellero.shop.fragment.headlines;

/**
 * Every chain method returns this and records nothing, so configuring it has no effect.
 */
public class NullFragmentBuilder extends FragmentBuilder2 {

	public static boolean Started = true;
	protected static Runnable $Started;

	@Override
	public NullFragmentBuilder container(int container) {
		return this;
	}

	@Override
	public NullFragmentBuilder replace() {
		return this;
	}

	@Override
	public NullFragmentBuilder add() {
		return this;
	}

	public void fire() {
	}

	/**
	 * Returns the static runnable as it stands.
	 */
	public static Runnable Started() {
		return $Started;
	}

	@Override
	public NullFragmentBuilder addToBackStack() {
		return this;
	}

	
	@Override
	public NullFragmentBuilder query(String query) {
		return this;
	}


}
