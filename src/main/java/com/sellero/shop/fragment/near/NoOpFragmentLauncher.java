package com.sellero.shop.fragment.near;

public class NoOpFragmentLauncher extends FragmentLauncher {

	public static boolean Started = true;

	/**
	 * The chain methods return this without recording their arguments.
	 */
	@Override
	public NoOpFragmentLauncher container(int container) {
		return this;
	}

	@Override
	public NoOpFragmentLauncher replace() {
		return this;
	}

	@Override
	public NoOpFragmentLauncher add() {
		return this;
	}

  /**
   * Nothing here assigns $Started, so Started() returns null unless other code sets it.
   */
  protected static Runnable $Started;
	public static Runnable Started() {
		return $Started;
	}

	@Override
	public NoOpFragmentLauncher addToBackStack() {
		return this;
	}

	@Override
	public NoOpFragmentLauncher title(java.lang.String title) {
		return this;
	}

	@Override
	public NoOpFragmentLauncher cid(java.lang.String name) {
		return this;
	}

	@Override
	public NoOpFragmentLauncher type(java.lang.String type) {
		return this;
	}

	public void fire() {
	}
}
