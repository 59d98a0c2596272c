package com.sellero.shop.fragment.live;

/**
 * container, replace, add and addToBackStack change nothing here. init and execute therefore run
 * with the defaults: replace into R.id.container.
 */
public class NoopFragmentAction extends FragmentReplaceAction {

	protected static Runnable $Started;
	public static boolean Started = true;

	@Override
	public NoopFragmentAction container(int container) {

		return this;
	}

	@Override
	public NoopFragmentAction replace() {

		return this;
	}

	@Override
	public NoopFragmentAction add() {

		return this;
	}

	public static Runnable Started() {
		return $Started;
	}

	public void fire() {

	}

	@Override
	public NoopFragmentAction addToBackStack() {

		return this;
	}

}
