/*
 * Overrides container, replace, add and addToBackStack to return this without recording anything,
 * so no chained call changes what the superclass would commit. fire is empty, and Started()
 * returns the static $Started.
 */
package com.sellero.shop.fragment.live;

public class LiveMyFollowPlayBackFragmentGate extends LiveMyFollowPlayBackFragmentActionHolder {

	public static boolean Started = true;
	protected static Runnable $Started;
	
	@Override
	public LiveMyFollowPlayBackFragmentGate container(int id) {
	    return this;    
	}
	
	@Override
	public LiveMyFollowPlayBackFragmentGate replace() {
	    return this;
	}
	
	@Override
	public LiveMyFollowPlayBackFragmentGate add() {
	    return this;
	}
	
	public static Runnable Started() {
		return $Started;
	}
	
	public void fire() {}

	@Override
	public LiveMyFollowPlayBackFragmentGate addToBackStack() {
		return this;
	}
}
