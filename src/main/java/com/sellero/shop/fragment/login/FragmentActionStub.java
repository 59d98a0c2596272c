package com.sellero.shop.fragment.login;

/**
 * The overrides return this without touching any state, so chained calls keep the stub type and
 * change nothing.
 */
public class FragmentActionStub extends FragmentActionHolder {

	public static boolean Started = true;
	protected static Runnable $Started;

	public void fire() {
	}

	@Override
	public FragmentActionStub container(int container) {
		return this;
	}

	@Override
	public FragmentActionStub replace() {
		return this;
	}

	@Override
	public FragmentActionStub add() {
		return this;
	}

	public static Runnable Started() {
		return $Started;
	}

	@Override
	public FragmentActionStub addToBackStack() {
		return this;
	}

}
