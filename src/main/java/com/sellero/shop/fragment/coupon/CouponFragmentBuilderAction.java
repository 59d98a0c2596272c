package com.sellero.shop.fragment.coupon;

/**
 * These overrides return this unchanged, so container, replace, add and addToBackStack have no
 * effect. fire does nothing.
 */
public class CouponFragmentBuilderAction extends CouponFragmentActionHolder {

    public static boolean Started = true;

    @Override
    public CouponFragmentBuilderAction container(int container) {
        return this;
    }

    @Override
    public CouponFragmentBuilderAction replace() {
        return this;
    }

    @Override
    public CouponFragmentBuilderAction add() {
        return this;
    }

    /**
     * Never assigned in this class, so Started() returns null unless set elsewhere.
     */
    protected static Runnable $Started;

    public static Runnable Started() {
        return $Started;
    }

    @Override
    public CouponFragmentBuilderAction addToBackStack() {
        return this;
    }

    public void fire() {
    }
}
