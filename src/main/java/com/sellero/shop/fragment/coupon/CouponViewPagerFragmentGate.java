/*
 * Each chainable setter is overridden to return this typed as the gate, without touching the
 * inherited container, mode, transaction or builder. The static flag and runnable are shared by
 * every instance.
 */
package com.sellero.shop.fragment.coupon;

/**
 * Launcher whose chained setters return itself without storing anything.
 */
public class CouponViewPagerFragmentGate
    extends CouponViewPagerFragmentActionHolder
{

    /**
     * Preset to true. Started() returns $Started, which this class never assigns.
     */
    public static boolean Started = true;
    protected static Runnable $Started;

    @Override
    public CouponViewPagerFragmentGate container(int containerViewId) {
        return this;
    }

    @Override
    public CouponViewPagerFragmentGate replace() {
        return this;
    }

    @Override
    public CouponViewPagerFragmentGate add() {
        return this;
    }

    public void fire() {
        ;
    }

    public static Runnable Started() {
        return $Started;
    }

    /**
     * Unlike the inherited version, this never adds the transaction to the back stack, even when
     * one is open.
     */
    @Override
    public CouponViewPagerFragmentGate addToBackStack() {
        return this;
    }

    /**
     * The position is not passed to the builder, so the fragment gets no position argument from
     * here.
     */
    @Override
    public CouponViewPagerFragmentGate position(int position) {
        return this;
    }

    @Override
    public CouponViewPagerFragmentGate type(int type) {
        return this;
    }

}
