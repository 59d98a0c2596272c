package com.sellero.shop.fragment;

/**
 * Every chaining method ignores its argument and returns this, and fire does nothing, so no
 * transaction is ever built.
 */
public class SplashGuideFragmentActionStub extends SplashGuideFragmentAction {
    public static boolean Started = true;
    protected static Runnable $Started;

    public static Runnable Started() {
        return $Started;
    }

    @Override
    public SplashGuideFragmentActionStub container(int containerId) {
        return this;
    }

    @Override
    public SplashGuideFragmentActionStub replace() {
        return this;
    }

    @Override
    public SplashGuideFragmentActionStub add() {
        return this;
    }

    @Override
    public SplashGuideFragmentActionStub addToBackStack() {
        return this;
    }

    public void fire() {

    }
}
