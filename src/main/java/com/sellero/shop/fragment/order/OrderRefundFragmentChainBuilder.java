package com.sellero.shop.fragment.order;

/**
 * The chaining overrides return this without storing anything. So container, replace, add and
 * addToBackStack leave the inherited settings unchanged here.
 */
public class OrderRefundFragmentChainBuilder extends OrderRefundFragmentTransactionBuilder {
    public static boolean Started = true;
    protected static Runnable $Started;
    @Override
    public OrderRefundFragmentChainBuilder container(int container) {
        return this;
    }
    @Override
    public OrderRefundFragmentChainBuilder replace() {
        return this;
    }
    @Override
    public OrderRefundFragmentChainBuilder add() {
        return this;
    }
    @Override
    public OrderRefundFragmentChainBuilder addToBackStack() {
        return this;
    }
    public static Runnable Started() {
        return $Started;
    }
    public void fire() {
    }
}
