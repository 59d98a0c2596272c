/*
 * Subclass of the live-service holder whose fluent overrides return this without changing
 * container, mode, back stack or extras, while init, build and execute stay inherited. The static
 * Started flag and $Started runnable are class-wide, Started() hands back that runnable, and fire
 * does nothing.
 */
package com.sellero.shop.fragment.near;

public class NearLiveServiceFragmentGate extends NearLiveServiceFragmentActionHolder {

	public static boolean Started = true;

	@Override
	public NearLiveServiceFragmentGate container(int container) {
		return this;
	}

	@Override
	public NearLiveServiceFragmentGate replace() {
		return this;
	}

	@Override
	public NearLiveServiceFragmentGate add() {
		return this;
	}

  protected static Runnable $Started;
	public static Runnable Started() {
		return $Started;
	}

	@Override
	public NearLiveServiceFragmentGate addToBackStack() {
		return this;
	}

	@Override
	public NearLiveServiceFragmentGate title(java.lang.String title) {
		return this;
	}

	@Override
	public NearLiveServiceFragmentGate cid(java.lang.String name) {
		return this;
	}

	@Override
	public NearLiveServiceFragmentGate type(java.lang.String type) {
		return this;
	}

	public void fire() {
	}
}
