/*
 * Subclass whose fluent overrides return itself without touching inherited state, so the
 * container, replace or add, and the back stack keep the parent's defaults. The Started flag and
 * the $Started runnable are static, so every instance shares them.
 */
package com.sellero.shop.fragment.coupon;

public class UseDiscountCouponFragmentGate extends UseDiscountCouponFragmentActionHolder {

    public static boolean Started = true;
    protected static Runnable $Started;

    @Override
    public UseDiscountCouponFragmentGate container(int container) {
        return this;
    }

    @Override
    public UseDiscountCouponFragmentGate replace() {
        return this;
    }

    @Override
    public UseDiscountCouponFragmentGate add() {
        return this;
    }

    public static Runnable Started() {
        return $Started;
    }

    @Override
    public UseDiscountCouponFragmentGate addToBackStack() {
        return this;
    }

    /*
    * Dummy
    * */
    public void fire(){}
}
