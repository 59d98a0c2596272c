package com.sellero.shop.fragment.im;

/**
 * Each fluent override returns this without storing its argument, and fire() does nothing. Only
 * Started and $Started hold state.
 */
public class FragmentArgs extends FragmentActionHolder3 {

	public static boolean Started = true;

	@Override
    public FragmentArgs container(int container) {
		return this;
	}

	@Override
    public FragmentArgs replace() {
		return this;
	}

	@Override
    public FragmentArgs add() {
		return this;
	}

	protected static Runnable $Started;
	public static Runnable Started() {
		return $Started;
	}

	public void fire() {
	}

	@Override
    public FragmentArgs addToBackStack() {
		return this;
	}

	@Override
    public FragmentArgs mobile_code(String mobileCode) {
		return this;
	}
}
