package com.sellero.shop.fragment.order;

/**
 * The chain setters return this without changing any state. init and execute are inherited and
 * still run with the default container and replace mode.
 */
public class NoOpOrderCommentFragmentAction extends OrderCommentFragmentAction {


























































	public static boolean Started = true;

	protected static java.lang.Runnable $Started;
	public void fire() {
	}

	/**
	 * Returns $Started as currently set; nothing in this class assigns it.
	 */
	public static java.lang.Runnable Started() {
		return $Started;
	}

	@Override
	public NoOpOrderCommentFragmentAction container(int container) {
		return this;
	}

	@Override
	public NoOpOrderCommentFragmentAction replace() {
		return this;
	}

	@Override
	public NoOpOrderCommentFragmentAction add() {
		return this;
	}

	@Override
	public NoOpOrderCommentFragmentAction addToBackStack() {
		return this;
	}

}
