/*
 * A fragment action whose chained options have no effect, because none of these overrides touches
 * an inherited field. execute, if init began a transaction, still commits into the default
 * container by replace, using only builder arguments set through builder().
 */
package com.sellero.shop.fragment.goods;

/**
 * Every setter returns this and drops its value. init, build and execute are inherited unchanged.
 */
public class GoodsLinearShowFragmentGate extends GoodsLinearShowFragmentActionHolder {
    /**
     * Nothing here assigns $Started, so Started() returns null unless it is set from outside this
     * class.
     */
    public static boolean Started = true;
    /**
     * This field is static, so one value is shared by all instances and returned by Started().
     */
    protected static Runnable $Started;

    public GoodsLinearShowFragmentGate() {
    }

    @Override
    public GoodsLinearShowFragmentGate container(int container) {
        // The container stays at its default, so execute still targets it.
        return this;
    }

    @Override
    public GoodsLinearShowFragmentGate replace() {
        return this;
    }

    @Override
    public GoodsLinearShowFragmentGate add() {
        // The transaction method stays 0, so execute replaces rather than adds.
        return this;
    }

    public static Runnable Started() {
        return $Started;
    }

    /**
     * Its body is empty, so committing still needs the inherited execute after init.
     */
    public void fire() {
    }

    @Override
    public GoodsLinearShowFragmentGate addToBackStack() {
        // The transaction is never put on the back stack through this class.
        return this;
    }

    @Override
    public GoodsLinearShowFragmentGate title(String title) {
        return this;
    }

    @Override
    public GoodsLinearShowFragmentGate headerType(String headerType) {
        return this;
    }

    @Override
    public GoodsLinearShowFragmentGate type(String type) {
        return this;
    }

    @Override
    public GoodsLinearShowFragmentGate jumpType(String jumpType) {
        return this;
    }

    @Override
    public GoodsLinearShowFragmentGate jumpImage(String jumpImage) {
        return this;
    }

    @Override
    public GoodsLinearShowFragmentGate detail(String detail) {
        return this;
    }

    @Override
    public GoodsLinearShowFragmentGate gridRow(int gridRow) {
        return this;
    }
}
