/*
 * Its fluent setters return this without calling the parent, so the container, transaction method,
 * back-stack entry and query are left as they were. Started() hands back the static $Started
 * runnable.
 */
package com.sellero.shop.fragment.headlines;

public class HeadLinesListFragmentGate extends HeadLinesListFragmentActionHolder {

	public static boolean Started = true;
	protected static Runnable $Started;

	@Override
	public HeadLinesListFragmentGate container(int container) {
		return this;
	}

	@Override
	public HeadLinesListFragmentGate replace() {
		return this;
	}

	@Override
	public HeadLinesListFragmentGate add() {
		return this;
	}

	public void fire() {
	}

	public static Runnable Started() {
		return $Started;
	}

	@Override
	public HeadLinesListFragmentGate addToBackStack() {
		return this;
	}

	
	@Override
	public HeadLinesListFragmentGate query(String query) {
		return this;
	}


}
