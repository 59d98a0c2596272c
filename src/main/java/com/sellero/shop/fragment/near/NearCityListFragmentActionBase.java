package com.sellero.shop.fragment.near;

/**
 * These overrides return this without storing anything, so the container, replace/add and back
 * stack settings have no effect here, and fire does nothing.
 */
public class NearCityListFragmentActionBase extends NearCityListFragmentAction {

	public static boolean Started = true;
	protected static Runnable $Started;

	public static Runnable Started() {
		return $Started;
	}

	@Override
	public NearCityListFragmentActionBase container(int container) {
		return this;
	}

	@Override
	public NearCityListFragmentActionBase replace() {
		return this;
	}

	@Override
	public NearCityListFragmentActionBase add() {
		return this;
	}

	@Override
	public NearCityListFragmentActionBase addToBackStack() {
		return this;
	}

	public void fire() {
	}

}
