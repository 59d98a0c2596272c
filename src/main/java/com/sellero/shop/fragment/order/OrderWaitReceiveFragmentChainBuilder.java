package com.sellero.shop.fragment.order;

/**
 * The chaining overrides return this without storing anything. So container, replace, add and
 * addToBackStack keep the inherited defaults.
 */
public class OrderWaitReceiveFragmentChainBuilder extends OrderWaitReceiveFragmentTransactionBuilder
{
    public static boolean Started = true;
    protected static Runnable $Started;
    @Override
    public OrderWaitReceiveFragmentChainBuilder container(int container) {
        return this;
    }
    @Override
    public OrderWaitReceiveFragmentChainBuilder replace() {
        return this;
    }
    @Override
    public OrderWaitReceiveFragmentChainBuilder add() {
        return this;
    }
    @Override
    public OrderWaitReceiveFragmentChainBuilder addToBackStack() {
        return this;
    }
    public static Runnable Started() {
        return $Started;
    }
    public void fire() {
    }
}
