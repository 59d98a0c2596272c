/*
 * Subclass of CouponFragmentActionHolder whose container, replace, add and addToBackStack only
 * return this, and whose fire does nothing. Started() returns the static $Started, which is null
 * until it is assigned.
 */
package com.sellero.shop.fragment.coupon;

public class CouponFragmentGate extends CouponFragmentActionHolder {

    public static boolean Started = true;

    @Override
    public CouponFragmentGate container(int container) {
        return this;
    }

    @Override
    public CouponFragmentGate replace() {
        return this;
    }

    @Override
    public CouponFragmentGate add() {
        return this;
    }

    protected static Runnable $Started;

    public static Runnable Started() {
        return $Started;
    }

    @Override
    public CouponFragmentGate addToBackStack() {
        return this;
    }

    public void fire() {
    }
}
