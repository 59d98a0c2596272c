package com.sellero.shop.fragment;

/**
 * Every chaining method ignores its argument and returns this, and fire does nothing, so no
 * transaction is ever built.
 */
public class SplashNewFragmentActionStub extends SplashNewFragmentAction {
    public static boolean Started = true;
    protected static Runnable $Started;

    public static Runnable Started() {
        return $Started;
    }

    @Override
    public SplashNewFragmentActionStub container(int containerId) {
        return this;
    }

    @Override
    public SplashNewFragmentActionStub replace() {
        return this;
    }

    @Override
    public SplashNewFragmentActionStub add() {
        return this;
    }

    @Override
    public SplashNewFragmentActionStub addToBackStack() {
        return this;
    }

    public void fire() {

    }
}
