package com.sellero.shop.fragment;

/**
 * Configuration calls return this and change nothing; init and execute are inherited unchanged.
 */
public class NoOpFragmentLauncher extends FragmentLauncher {
    public static boolean Started = true;
    protected static Runnable $Started;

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

    public void fire() {}

    public static Runnable Started() {
        return $Started;
    }

    @Override
    public NoOpFragmentLauncher addToBackStack() {
        return this;
    }

}
