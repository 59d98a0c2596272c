package com.sellero.shop.fragment.cashier;

/**
 * Every chained call returns this without recording anything, and multiple() discards the rate.
 */
public class NoOpFragmentLauncher extends FragmentLauncher {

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

    @Override
    public NoOpFragmentLauncher addToBackStack() {
        return this;
    }

    public static boolean Started = true;

    /**
     * Started() returns whatever this holds, which is null until it is assigned.
     */
    protected static Runnable $Started;

    public static Runnable Started() {
        return $Started;
    }

    public void fire() {
    }

    @Override
    public NoOpFragmentLauncher multiple(double multiple) {
        return this;
    }
}
