/*
 * Its container, replace, add and addToBackStack overrides skip super and just return this.
 * execute therefore keeps the defaults of replacing in R.id.container without a back stack. fire
 * does nothing, and Started() returns the static $Started.
 */
package com.sellero.shop.fragment.order;

public class OrderWaitReceiveFragmentGate extends OrderWaitReceiveFragmentActionHolder
{
    public static boolean Started = true;
    protected static Runnable $Started;
    @Override
    public OrderWaitReceiveFragmentGate container(int container) {
        return this;
    }
    @Override
    public OrderWaitReceiveFragmentGate replace() {
        return this;
    }
    @Override
    public OrderWaitReceiveFragmentGate add() {
        return this;
    }
    @Override
    public OrderWaitReceiveFragmentGate addToBackStack() {
        return this;
    }
    public static Runnable Started() {
        return $Started;
    }
    public void fire() {
    }
}
