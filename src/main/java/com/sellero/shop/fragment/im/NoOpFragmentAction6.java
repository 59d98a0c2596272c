package com.sellero.shop.fragment.im;

/**
 * The setters return this without recording anything, so chained calls change no state.
 */
public class NoOpFragmentAction6 extends AddGroupFragmentActionHolder {

	protected static Runnable $Started;

	public static boolean Started = true;

	@Override
	public NoOpFragmentAction6 container(int containerResID) {
		return this;
	}

	@Override
	public NoOpFragmentAction6 replace() {
		return this;
	}

	@Override
	public NoOpFragmentAction6 add() {
		return this;
	}

	/**
	 * Returns $Started, which is null until something assigns it.
	 */
	public static Runnable Started() {
		return $Started;
	}

	@Override
	public NoOpFragmentAction6 addToBackStack() {
		return this;
	}

	public void fire() {
	}

}
