/*
 * Every chain method here overrides the parent's and returns this without calling super, so a
 * chain typed as this class accepts the same calls but stores no container, mode, back-stack entry
 * or argument in the builder, and fire does nothing.
 */
package com.sellero.shop.fragment.order;

public class ApplyForAfterSaleFragmentGate
		extends
		ApplyForAfterSaleFragmentActionHolder {

	@Override
	public ApplyForAfterSaleFragmentGate container(int container) {
		return this;
	}

	@Override
	public ApplyForAfterSaleFragmentGate replace() {
		return this;
	}

	@Override
	public ApplyForAfterSaleFragmentGate add() {
		return this;
	}

	public void fire() {

	}

	public static Runnable Started() {
		return $Started;
	}

	@Override
	public ApplyForAfterSaleFragmentGate addToBackStack() {
		return this;
	}

	@Override
	public ApplyForAfterSaleFragmentGate goods_name(String goods_name) {
		return this;
	}

	@Override
	public ApplyForAfterSaleFragmentGate total_money(String total_money) {
		return this;
	}

	@Override
	public ApplyForAfterSaleFragmentGate imgurl(String imgurl) {
		return this;
	}

	@Override
	public ApplyForAfterSaleFragmentGate integral_cost(String integral_cost) {
		return this;
	}

	@Override
	public ApplyForAfterSaleFragmentGate goods_id(String goods_id) {
		return this;
	}

	@Override
	public ApplyForAfterSaleFragmentGate spec_des(String spec_des) {
		return this;
	}

	@Override
	public ApplyForAfterSaleFragmentGate morder_sn(String morder_sn) {
		return this;
	}

	/**
	 * One static runnable shared by all instances, returned by Started(); the boolean Started
	 * below is a different member with the same name.
	 */
	protected static Runnable $Started;

	public static boolean Started = true;
}
