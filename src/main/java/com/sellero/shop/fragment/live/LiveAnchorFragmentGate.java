/*
 * Extends the base action holder with fluent setters that each return the same instance without
 * recording anything, so chained container, replace, add, addToBackStack and data calls change
 * nothing here.
 */
package com.sellero.shop.fragment.live;

import com.sellero.shop.rpc.bean.LiveCreateBean;

public class LiveAnchorFragmentGate extends LiveAnchorFragmentActionHolder {
	public static boolean Started = true;
	protected static Runnable $Started;
	
	@Override
	public LiveAnchorFragmentGate container(int container) {
		return this;
	}
	
	@Override
	public LiveAnchorFragmentGate replace() {
		return this;
	}
	
	@Override
	public LiveAnchorFragmentGate add() {
		return this;
	}
	
	public void fire() {}
	
	/**
	 * Returns whatever Runnable the shared static $Started holds, which can be null.
	 */
	public static Runnable Started() {
		return $Started;
	}

    @Override
    public LiveAnchorFragmentGate addToBackStack() {
        return this;
    }

    @Override
    public LiveAnchorFragmentGate data(LiveCreateBean createBean) {
        return this;
    }
}
