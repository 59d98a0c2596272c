/*
 * Its fluent overrides of container, replace, add, addToBackStack and index return the instance
 * without touching the inherited builder or transaction. Only the base init, build and execute
 * change any state. Started() returns the static $Started runnable.
 */
package com.sellero.shop.fragment.order;

public class OrderMainFragmentGate extends OrderMainFragmentActionHolder {
    public static boolean Started = true;
    protected static Runnable $Started;

    @Override
    public OrderMainFragmentGate container(int containerViewId) {
        return this;
    }

    @Override
    public OrderMainFragmentGate replace() {
        return this;
    }

    @Override
    public OrderMainFragmentGate add() {
        return this;
    }

    public static Runnable Started() {
        return $Started;
    }

    public void fire() {
    }

    @Override
    public OrderMainFragmentGate addToBackStack() {
        return this;
    }

    @Override
    public OrderMainFragmentGate index(int index) {
        return this;
    }

}
