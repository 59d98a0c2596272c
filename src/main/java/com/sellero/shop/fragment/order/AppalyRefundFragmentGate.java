/*
 * Every chain method here overrides the parent's and returns this without calling super, so a
 * chain typed as this class accepts the same calls but records no container, mode, back-stack
 * entry or argument, and fire does nothing.
 */
package com.sellero.shop.fragment.order;

public class AppalyRefundFragmentGate
		extends
		AppalyRefundFragmentActionHolder {

	@Override
	public AppalyRefundFragmentGate container(int container) {
		return this;
	}

	@Override
	public AppalyRefundFragmentGate replace() {
		return this;
	}

	@Override
	public AppalyRefundFragmentGate add() {
		return this;
	}

	public void fire() {

	}

	public static Runnable Started() {
		return $Started;
	}

	@Override
	public AppalyRefundFragmentGate addToBackStack() {
		return this;
	}

	@Override
	public AppalyRefundFragmentGate goods_name(String goods_name) {
		return this;
	}

	@Override
	public AppalyRefundFragmentGate total_money(String total_money) {
		return this;
	}

	@Override
	public AppalyRefundFragmentGate imgurl(String imgurl) {
		return this;
	}

	@Override
	public AppalyRefundFragmentGate integral_cost(String integral_cost) {
		return this;
	}

	@Override
	public AppalyRefundFragmentGate goods_id(String goods_id) {
		return this;
	}

	@Override
	public AppalyRefundFragmentGate spec_des(String spec_des) {
		return this;
	}

	@Override
	public AppalyRefundFragmentGate morder_sn(String morder_sn) {
		return this;
	}

	/**
	 * Static, so one runnable is shared by every instance and Started() returns it; the boolean
	 * field Started is a separate member, since Java keeps field and method names apart.
	 */
	protected static Runnable $Started;

	public static boolean Started = true;
}
