package com.sellero.shop.fragment.live;

import com.sellero.shop.rpc.bean.LiveCreateBean;

/**
 * Every chained configuration call is a no-op that returns this, so container, method, back stack
 * and data settings are ignored.
 */
public class ReusableFragmentLauncher extends FragmentLauncher3 {
	public static boolean Started = true;
	protected static Runnable $Started;
	
	@Override
	public ReusableFragmentLauncher container(int container) {
		return this;
	}
	
	@Override
	public ReusableFragmentLauncher replace() {
		return this;
	}
	
	@Override
	public ReusableFragmentLauncher add() {
		return this;
	}
	
	public void fire() {}
	
	/**
	 * Returns whatever is stored in the static $Started.
	 */
	public static Runnable Started() {
		return $Started;
	}

    @Override
    public ReusableFragmentLauncher addToBackStack() {
        return this;
    }

    @Override
    public ReusableFragmentLauncher data(LiveCreateBean createBean) {
        return this;
    }
}
