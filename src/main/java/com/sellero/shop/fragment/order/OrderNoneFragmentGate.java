/*
 * Holder variant whose container, replace, add and addToBackStack return the same instance without
 * changing the container, method or back stack. It also has static members: a boolean flag and a
 * shared Runnable that Started() returns.
 */
package com.sellero.shop.fragment.order;

public class OrderNoneFragmentGate extends OrderNoneFragmentActionHolder {

    @Override
    public OrderNoneFragmentGate container(int newContainer) {
        return this;
    }

    @Override
    public OrderNoneFragmentGate replace() {
        return this;
    }

    @Override
    public OrderNoneFragmentGate add() {
        return this;
    }

    @Override
    public OrderNoneFragmentGate addToBackStack() {
        return this;
    }

    /**
     * Static, so one value is shared by every instance and read through Started().
     */
    protected static Runnable $Started;

    public static boolean Started = true;

    public void fire() {
    }

    public static Runnable Started() {
        return $Started;
    }

}
