/*
 * Subclass of ConfirmOrderCouponFragmentActionHolder whose container, replace, add and
 * addToBackStack only return this, and whose fire does nothing. Started() returns the static
 * $Started runnable, which is null until it is assigned.
 */
package com.sellero.shop.fragment.coupon;

public class ConfirmOrderCouponFragmentGate extends ConfirmOrderCouponFragmentActionHolder {

    public static boolean Started = true;

    @Override
    public ConfirmOrderCouponFragmentGate container(int container) {
        return this;
    }

    @Override
    public ConfirmOrderCouponFragmentGate replace() {
        return this;
    }

    @Override
    public ConfirmOrderCouponFragmentGate add() {
        return this;
    }

    protected static Runnable $Started;

    public static Runnable Started() {
        return $Started;
    }

    @Override
    public ConfirmOrderCouponFragmentGate addToBackStack() {
        return this;
    }

    public void fire() {
    }
}
