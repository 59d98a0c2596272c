package com.sellero.shop.fragment.evaluation;

/**
 * Chain setters ignore their arguments and return this. init and execute are inherited unchanged.
 */
public class NoOpEvaluationAction extends EvaluationFragmentAction {

	protected static Runnable $Started;
	public static boolean Started = true; 
	
	public static Runnable Started() { return $Started; }

	@Override
	public NoOpEvaluationAction container(int resId) {
		return this;
	}

	@Override
	public NoOpEvaluationAction replace() {
		return this;
	}
	
	@Override
	public NoOpEvaluationAction add() {
		return this;
	}

	public void fire() {	}
		
	@Override
	public NoOpEvaluationAction addToBackStack() { return this; }

	@Override
	public NoOpEvaluationAction goods_id(String goods_id) { 
		
		return this; 
	}
	
	@Override
	public NoOpEvaluationAction order_num(String order_num) { 
		
		return this; 
	}
}
