/*
 * Overrides each chained setter to return this without calling super. As a result, container,
 * replace, add and addToBackStack leave the defaults: replace into R.id.container, with no back
 * stack. fire is empty.
 */
package com.sellero.shop.fragment.order;

public class OrderRefundFragmentGate extends OrderRefundFragmentActionHolder {
    public static boolean Started = true;
    protected static Runnable $Started;
    @Override
    public OrderRefundFragmentGate container(int container) {
        return this;
    }
    @Override
    public OrderRefundFragmentGate replace() {
        return this;
    }
    @Override
    public OrderRefundFragmentGate add() {
        return this;
    }
    @Override
    public OrderRefundFragmentGate addToBackStack() {
        return this;
    }
    public static Runnable Started() {
        return $Started;
    }
    public void fire() {
    }
}
