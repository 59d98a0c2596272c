/*
 * Subclass whose container, replace, add and addToBackStack return the same object without
 * changing any state. fire does nothing. The static Started flag and $Started runnable are shared
 * by all instances.
 */
package com.sellero.shop.fragment.im;

public class RedPckRecordFragmentGate extends RedPckRecordFragmentActionHolder {

    public static boolean Started = true;
    protected static Runnable $Started;

    @Override
    public RedPckRecordFragmentGate container(int value) {
        return this;
    }

    @Override
    public RedPckRecordFragmentGate replace() {
        return this;
    }

    @Override
    public RedPckRecordFragmentGate add() {
        return this;
    }

    public void fire() {
    }

    /**
     * Static accessor for $Started. It returns null unless something has set it.
     */
    public static Runnable Started() {
        return $Started;
    }

    @Override
    public RedPckRecordFragmentGate addToBackStack() {
        return this;
    }

}
