package com.sellero.shop.fragment.order;

/**
 * No-op variant: every chained setter returns this without storing anything, and fire does
 * nothing, so a call chain still compiles and runs.
 */
public class NullFragmentBuilder
		extends
		AppalyRefundFragmentAction {

	@Override
	public NullFragmentBuilder container(int container) {
		return this;
	}

	@Override
	public NullFragmentBuilder replace() {
		return this;
	}

	@Override
	public NullFragmentBuilder add() {
		return this;
	}

	public void fire() {

	}

	/**
	 * Nothing in this class assigns $Started, so this returns null unless a subclass or code in
	 * the package sets it.
	 */
	public static Runnable Started() {
		return $Started;
	}

	@Override
	public NullFragmentBuilder addToBackStack() {
		return this;
	}

	@Override
	public NullFragmentBuilder goods_name(String goods_name) {
		return this;
	}

	@Override
	public NullFragmentBuilder total_money(String total_money) {
		return this;
	}

	@Override
	public NullFragmentBuilder imgurl(String imgurl) {
		return this;
	}

	@Override
	public NullFragmentBuilder integral_cost(String integral_cost) {
		return this;
	}

	@Override
	public NullFragmentBuilder goods_id(String goods_id) {
		return this;
	}

	@Override
	public NullFragmentBuilder spec_des(String spec_des) {
		return this;
	}

	@Override
	public NullFragmentBuilder morder_sn(String morder_sn) {
		return this;
	}

	protected static Runnable $Started;

	public static boolean Started = true;
}
