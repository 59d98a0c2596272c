/*
 * Holder variant whose chained setters return this without changing anything, so it keeps the
 * inherited replace mode, default container and no back stack entry. The static Started flag
 * starts true, and Started() returns $Started, which is null unless assigned.
 */
package com.sellero.shop.fragment;

public class SplashGuideFragmentGate extends SplashGuideFragmentActionHolder {
    public static boolean Started = true;
    protected static Runnable $Started;

    public static Runnable Started() {
        return $Started;
    }

    @Override
    public SplashGuideFragmentGate container(int containerId) {
        return this;
    }

    @Override
    public SplashGuideFragmentGate replace() {
        return this;
    }

    @Override
    public SplashGuideFragmentGate add() {
        return this;
    }

    @Override
    public SplashGuideFragmentGate addToBackStack() {
        return this;
    }

    public void fire() {

    }
}
