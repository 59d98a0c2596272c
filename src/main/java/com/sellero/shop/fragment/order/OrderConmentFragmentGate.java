/*
 * Overrides only the four chain methods the parent offers, each returning this without calling
 * super, so no container, mode or back-stack entry is recorded; fire is empty.
 */
package com.sellero.shop.fragment.order;

public class OrderConmentFragmentGate extends OrderConmentFragmentActionHolder {


























































	public static boolean Started = true;

	protected static java.lang.Runnable $Started;
	public void fire() {
	}

	public static java.lang.Runnable Started() {
		return $Started;
	}

	@Override
	public OrderConmentFragmentGate container(int container) {
		return this;
	}

	@Override
	public OrderConmentFragmentGate replace() {
		return this;
	}

	@Override
	public OrderConmentFragmentGate add() {
		return this;
	}

	@Override
	public OrderConmentFragmentGate addToBackStack() {
		return this;
	}

}
