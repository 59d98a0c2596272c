package com.sellero.shop.fragment.coupon;

/**
 * Launcher whose chained setters return itself without storing anything.
 */
public class NoOpFragmentLauncher
    extends FragmentLauncher
{

    /**
     * Preset to true. Started() returns $Started, which this class never assigns.
     */
    public static boolean Started = true;
    protected static Runnable $Started;

    @Override
    public NoOpFragmentLauncher container(int containerViewId) {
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

    public void fire() {
        ;
    }

    public static Runnable Started() {
        return $Started;
    }

    @Override
    public NoOpFragmentLauncher addToBackStack() {
        return this;
    }

    @Override
    public NoOpFragmentLauncher position(int position) {
        return this;
    }

    @Override
    public NoOpFragmentLauncher type(int type) {
        return this;
    }

}
