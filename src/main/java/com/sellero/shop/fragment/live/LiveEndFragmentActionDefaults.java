package com.sellero.shop.fragment.live;

/**
 * No-op variant: the fluent setters return this without storing anything, and fire does nothing.
 * Started() returns the static $Started, which this class never assigns.
 */
public class LiveEndFragmentActionDefaults extends LiveEndFragmentAction {
	
	public static boolean Started = true;
	
	protected static Runnable $Started;
	
	@Override
	public LiveEndFragmentActionDefaults container(int container) {
		return this;
	}
	
	@Override
	public LiveEndFragmentActionDefaults replace() {
		return this;
	}
	
	@Override
	public LiveEndFragmentActionDefaults add() {
		return this;
	}
	
	public static Runnable Started() {
		return $Started;
	}
	
	public void fire() {
	}

	@Override
	public LiveEndFragmentActionDefaults addToBackStack() {
		return this;
	}

	@Override
	public LiveEndFragmentActionDefaults liveid(String liveId) {
		return this;
	}
	
}
