package com.sellero.shop.fragment.im;

/**
 * Every chaining method returns itself without touching a builder or transaction.
 */
public class NoOpSetPwdFragmentAction extends SetPwdFragmentActionHolder {

	public static boolean Started;
	static {
		// Started is always true.
		Started = true;
	}

	/**
	 * Never assigned in this class, so Started() returns null unless it is set elsewhere.
	 */
	protected static Runnable $Started;

	static public Runnable Started() {
		return $Started;
	}

	@Override
	public NoOpSetPwdFragmentAction container(int container) {
		return this;
	}

	@Override
	public NoOpSetPwdFragmentAction replace() {
		return this;
	}

	@Override
	public NoOpSetPwdFragmentAction add() {
		return this;
	}

	@Override
	public NoOpSetPwdFragmentAction addToBackStack() {
		return this;
	}

	@Override
	public NoOpSetPwdFragmentAction mobile_code(String mobile_code) {
		return this;
	}

	public void fire() {
	}
}
