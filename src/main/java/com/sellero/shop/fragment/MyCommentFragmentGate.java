/*
 * Holder subclass with an empty fire() and a static Started flag and $Started runnable shared by
 * all instances.
 */
package com.sellero.shop.fragment;

/**
 * Variant whose chained setters leave the transaction unchanged.
 */
public class MyCommentFragmentGate extends MyCommentFragmentActionHolder {
    public static boolean Started = true;
    protected static Runnable $Started;

    @Override
    public MyCommentFragmentGate container(int container) {
        return this;
    }

    @Override
    public MyCommentFragmentGate replace() {
        return this;
    }

    @Override
    public MyCommentFragmentGate add() {
        return this;
    }

    public void fire() {
    }

    /**
     * Returns the shared static $Started, which this class never assigns.
     */
    public static Runnable Started() {
        return $Started;
    }

    @Override
    public MyCommentFragmentGate addToBackStack() {
        return this;
    }
}
