/*
 * Subclass whose chain methods hand back the same object and leave container, method, back stack
 * and arguments unchanged, so a chain on it has no effect. fire does nothing.
 */
package com.sellero.shop.fragment.im;

public class PointsPckFragmentGate extends PointsPckFragmentActionHolder {

	/**
	 * Static, so one value is shared by every instance of the class.
	 */
	public static boolean Started = true;

	protected static Runnable $Started;

	@Override
	public PointsPckFragmentGate container(int container) {
		return this;
	}

	@Override
	public PointsPckFragmentGate replace() {
		return this;
	}

	@Override
	public PointsPckFragmentGate add() {
		return this;
	}

	/**
	 * Returns whatever the static $Started currently holds, which is null until something assigns
	 * it.
	 */
	public static Runnable Started() {
		return $Started;
	}

	@Override
	public PointsPckFragmentGate addToBackStack() {
		return this;
	}

	public void fire() {
		return;
	}

	@Override
	public PointsPckFragmentGate red_id(String red_id) {
		return this;
	}

	@Override
	public PointsPckFragmentGate sendUserId(String sendUserId) {
		return this;
	}

}
