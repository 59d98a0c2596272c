package com.sellero.shop.fragment.codepay;

import com.sellero.shop.rpc.bean.PayByCodeBean;

public class NoOpFragmentLauncher extends FragmentLauncher {

	public static boolean Started = true;
	
	protected static Runnable $Started;

	public NoOpFragmentLauncher() {

	}

	@Override
    public NoOpFragmentLauncher container(int container){
	    // NOOP
        return this;
    }
    
	@Override
	public NoOpFragmentLauncher replace() {
		// NOOP

		return this;
	}

	@Override
	public NoOpFragmentLauncher add() {
		// NOOP

		return this;
	}

	public void fire() {
	    // NOOP
	}
	
    public static Runnable Started(){
        return $Started;
	}
	
	@Override
    public NoOpFragmentLauncher addToBackStack(){
        // NOOP
        
        return this;
	}
    // -------------- Arguments Values Setters ----------------

	@Override
	public NoOpFragmentLauncher bean(PayByCodeBean val) {
		// NOOP

		return this;
	}

	@Override
	public NoOpFragmentLauncher result(String val) {
		// NOOP

		return this;
	}

}
