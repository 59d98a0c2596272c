/*
 * Subclass whose overridden fluent setters return itself without storing values or touching
 * builder or transaction, and whose fire does nothing. Started is a static flag set to true, and
 * Started() returns the static $Started runnable shared by all instances.
 */
package com.sellero.shop.fragment.productinfo;

public class ProductInfoFragmentGate extends ProductInfoFragmentActionHolder {
    public void fire() {
        // do nothing
    }

    @Override
    public ProductInfoFragmentGate container(int container) {
        return this;
    }

    @Override
    public ProductInfoFragmentGate replace() {
        return this;
    }

    @Override
    public ProductInfoFragmentGate add() {
        return this;
    }

    public static boolean Started = true;
    protected static Runnable $Started;

    public static Runnable Started() {
        return $Started;
    }

    @Override
    public ProductInfoFragmentGate addToBackStack() {
        return this;
    }

    @Override
    public ProductInfoFragmentGate goods_id(String goodsId) {
        return this;
    }

}
