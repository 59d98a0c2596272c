/*
 * Stands in for the action holder: its chained setters return this without changing state, and
 * fire does nothing. Started stays true unless another class writes it. Started() returns
 * $Started, which nothing here assigns, so the result is null unless it is set from outside.
 */
package com.sellero.shop.fragment.codepay;

import com.sellero.shop.rpc.bean.PayByCodeBean;

public class CodePayResultFragmentGate extends CodePayResultFragmentActionHolder {

	public static boolean Started = true;
	
	protected static Runnable $Started;

	public CodePayResultFragmentGate() {

	}

	@Override
    public CodePayResultFragmentGate container(int container){
	    // NOOP
        return this;
    }
    
	@Override
	public CodePayResultFragmentGate replace() {
		// NOOP

		return this;
	}

	@Override
	public CodePayResultFragmentGate add() {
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
    public CodePayResultFragmentGate addToBackStack(){
        // NOOP
        
        return this;
	}
    // -------------- Arguments Values Setters ----------------

	@Override
	public CodePayResultFragmentGate bean(PayByCodeBean val) {
		// NOOP

		return this;
	}

	@Override
	public CodePayResultFragmentGate result(String val) {
		// NOOP

		return this;
	}

}
