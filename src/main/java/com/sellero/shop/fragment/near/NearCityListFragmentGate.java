/*
 * The chaining overrides return this gate and leave the holder's settings unchanged. fire does
 * nothing, and Started() returns $Started, which is null unless assigned.
 */
package com.sellero.shop.fragment.near;

public class NearCityListFragmentGate extends NearCityListFragmentActionHolder {

	public static boolean Started = true;
	protected static Runnable $Started;

	public static Runnable Started() {
		return $Started;
	}

	@Override
	public NearCityListFragmentGate container(int container) {
		return this;
	}

	@Override
	public NearCityListFragmentGate replace() {
		return this;
	}

	@Override
	public NearCityListFragmentGate add() {
		return this;
	}

	@Override
	public NearCityListFragmentGate addToBackStack() {
		return this;
	}

	public void fire() {
	}

}
