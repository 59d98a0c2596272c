/*
 * Subclass of the feedback launcher whose container, replace, add and addToBackStack keep the
 * parent's defaults, so an initialised instance's execute still replaces the fragment into
 * R.id.container without a back-stack entry.
 */
package com.sellero.shop.fragment;

/**
 * Configuration calls return this and change nothing; init and execute are inherited unchanged.
 */
public class FeedBackFragmentGate extends FeedBackFragmentActionHolder {
    public static boolean Started = true;
    protected static Runnable $Started;

    @Override
    public FeedBackFragmentGate container(int container) {
        return this;
    }

    @Override
    public FeedBackFragmentGate replace() {
        return this;
    }

    @Override
    public FeedBackFragmentGate add() {
        return this;
    }

    public void fire() {}

    public static Runnable Started() {
        return $Started;
    }

    @Override
    public FeedBackFragmentGate addToBackStack() {
        return this;
    }

}
