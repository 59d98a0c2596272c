/*
 * Subclass whose fluent setters return the same instance without recording a container, mode,
 * back-stack entry or live id; it also exposes a static Started flag and a static $Started
 * runnable through Started().
 */
package com.sellero.shop.fragment.live;

public class LiveEndFragmentGate extends LiveEndFragmentActionHolder {
	
	public static boolean Started = true;
	
	protected static Runnable $Started;
	
	@Override
	public LiveEndFragmentGate container(int container) {
		return this;
	}
	
	@Override
	public LiveEndFragmentGate replace() {
		return this;
	}
	
	@Override
	public LiveEndFragmentGate add() {
		return this;
	}
	
	public static Runnable Started() {
		return $Started;
	}
	
	public void fire() {
	}

	@Override
	public LiveEndFragmentGate addToBackStack() {
		return this;
	}

	@Override
	public LiveEndFragmentGate liveid(String liveId) {
		return this;
	}
	
}
