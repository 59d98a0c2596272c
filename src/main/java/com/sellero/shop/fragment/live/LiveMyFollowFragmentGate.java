/*
 * Overrides the chained setters so each returns this without touching any state, and fire does
 * nothing. The static Started() returns the $Started field, which is separate from the boolean
 * also named Started.
 */
package com.sellero.shop.fragment.live;

public class LiveMyFollowFragmentGate extends LiveMyFollowFragmentActionHolder {

	protected static Runnable $Started;
	public static boolean Started = true;

	@Override
	public LiveMyFollowFragmentGate container(int container) {

		return this;
	}

	@Override
	public LiveMyFollowFragmentGate replace() {

		return this;
	}

	@Override
	public LiveMyFollowFragmentGate add() {

		return this;
	}

	public static Runnable Started() {
		return $Started;
	}

	public void fire() {

	}

	@Override
	public LiveMyFollowFragmentGate addToBackStack() {

		return this;
	}

}
