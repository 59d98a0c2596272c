/*
 * Subclass whose fluent setters return itself without storing anything, so container, replace/add
 * and back-stack choices are ignored. fire does nothing, and Started() returns the static Runnable
 * field.
 */
package com.sellero.shop.fragment.headlines;

public class HeadLinesFragmentGate
        extends HeadLinesFragmentActionHolder {
    protected static Runnable $Started;
    public static boolean Started = true;

    @Override
    public HeadLinesFragmentGate container(int container) {
        return this;
    }

    @Override
    public HeadLinesFragmentGate replace() {
        return this;
    }

    @Override
    public HeadLinesFragmentGate add() {
        return this;
    }

    public static Runnable Started() {
        return $Started;
    }

    public void fire() {
    }

    @Override
    public HeadLinesFragmentGate addToBackStack() {
        return this;
    }
}
