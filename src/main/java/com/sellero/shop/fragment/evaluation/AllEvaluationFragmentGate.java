/*
 * Subclass of the evaluation action holder whose chain overrides discard their input, so after
 * init the inherited execute replaces R.id.container with a fragment built without goods_id or
 * order_num and adds no back-stack entry.
 */
package com.sellero.shop.fragment.evaluation;

/**
 * Chain setters ignore their arguments and return this. init and execute are inherited unchanged.
 */
public class AllEvaluationFragmentGate extends AllEvaluationFragmentActionHolder {

	protected static Runnable $Started;
	public static boolean Started = true; 
	
	/**
	 * Returns the static runnable, so every instance shares one value.
	 */
	public static Runnable Started() { return $Started; }

	@Override
	public AllEvaluationFragmentGate container(int resId) {
		return this;
	}

	@Override
	public AllEvaluationFragmentGate replace() {
		return this;
	}
	
	@Override
	public AllEvaluationFragmentGate add() {
		return this;
	}

	public void fire() {	}
		
	@Override
	public AllEvaluationFragmentGate addToBackStack() { return this; }

	@Override
	public AllEvaluationFragmentGate goods_id(String goods_id) { 
		
		return this; 
	}
	
	@Override
	public AllEvaluationFragmentGate order_num(String order_num) { 
		
		return this; 
	}
}
