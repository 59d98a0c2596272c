/*
 * Extends OrderDetailFragmentActionHolder with builder-style overrides (container, replace, add,
 * addToBackStack, orderSn) that each ignore their argument and return this, so call chains keep
 * their type. fire does nothing, and Started() returns whatever runnable is held in $Started.
 */
package com.sellero.shop.fragment.order;

public class OrderDetailFragmentGate extends OrderDetailFragmentActionHolder {


























































	public static boolean Started = true;

	protected static java.lang.Runnable $Started;
	public void fire() {
	}

	public static java.lang.Runnable Started() {
		return $Started;
	}

	@Override
	public OrderDetailFragmentGate container(int container) {
		return this;
	}

	@Override
	public OrderDetailFragmentGate replace() {
		return this;
	}

	@Override
	public OrderDetailFragmentGate add() {
		return this;
	}

	@Override
	public OrderDetailFragmentGate addToBackStack() {
		return this;
	}

	@Override
	public OrderDetailFragmentGate orderSn(java.lang.String orderSn) {
		return this;
	}

}
