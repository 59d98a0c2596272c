/*
 * Overrides the home holder's fluent setters to return this with no effect, so chained
 * configuration is dropped, while init, build and execute are inherited unchanged. The static
 * Started flag and the $Started runnable are separate from the parent's private start runnable,
 * and fire is empty.
 */
package com.sellero.shop.fragment.live;

public class LiveHomeFragmentGate extends LiveHomeFragmentActionHolder {
	public static boolean Started = true;
	protected static Runnable $Started;

	public static Runnable Started() {
		return $Started;
	}

	@Override
	public LiveHomeFragmentGate container(int container) {
		return this;
	}

	@Override
	public LiveHomeFragmentGate replace() {
		return this;
	}

	@Override
	public LiveHomeFragmentGate add() {
		return this;
	}

	@Override
	public LiveHomeFragmentGate addToBackStack() {
		return this;
	}

	public void fire() {
	}
}
