/*
 * Overrides each chained configuration method to return this without changing anything, so
 * container, replace, add and addToBackStack have no effect here. fire is empty, and Started()
 * returns the static $Started runnable.
 */
package com.sellero.shop.fragment.order;

public class OrderReadyToPayFragmentGate extends OrderReadyToPayFragmentActionHolder {

    @Override
    public OrderReadyToPayFragmentGate container(int container) {
        return this;
    }

    @Override
    public OrderReadyToPayFragmentGate replace() {
        return this;
    }

    @Override
    public OrderReadyToPayFragmentGate add() {
        return this;
    }

    public void fire() {}

    public static boolean Started = true;

    protected static Runnable $Started;

    public static Runnable Started() {
        return $Started;
    }

    @Override
    public OrderReadyToPayFragmentGate addToBackStack() {
        return this;
    }
}
