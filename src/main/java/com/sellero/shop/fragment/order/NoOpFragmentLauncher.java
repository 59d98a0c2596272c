package com.sellero.shop.fragment.order;

/**
 * The chain methods return this without recording anything. init, build and execute are inherited
 * unchanged, so execute still commits if init opened a transaction.
 */
public class NoOpFragmentLauncher extends FragmentLauncher {

    public static boolean Started = true;
    protected static Runnable StartedRunnable;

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

    public static Runnable Started() {
        return StartedRunnable;
    }

    @Override
    public NoOpFragmentLauncher addToBackStack() {
        return this;
    }

    public void fire() {
        // No-op
    }

	@Override
	public NoOpFragmentLauncher morder_sn(String morder_sn) {
		return this;
	}
}
