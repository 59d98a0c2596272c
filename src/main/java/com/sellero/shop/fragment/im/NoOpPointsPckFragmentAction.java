package com.sellero.shop.fragment.im;

/**
 * All chain calls, including red_id and sendUserId, return this without touching builder or
 * transaction. init and execute are inherited unchanged.
 */
public class NoOpPointsPckFragmentAction extends PointsPckFragmentAction {

	public static boolean Started = true;

	protected static Runnable $Started;

	@Override
	public NoOpPointsPckFragmentAction container(int container) {
		return this;
	}

	@Override
	public NoOpPointsPckFragmentAction replace() {
		return this;
	}

	@Override
	public NoOpPointsPckFragmentAction add() {
		return this;
	}

	public static Runnable Started() {
		return $Started;
	}

	@Override
	public NoOpPointsPckFragmentAction addToBackStack() {
		return this;
	}

	public void fire() {
		return;
	}

	@Override
	public NoOpPointsPckFragmentAction red_id(String red_id) {
		return this;
	}

	@Override
	public NoOpPointsPckFragmentAction sendUserId(String sendUserId) {
		return this;
	}

}
