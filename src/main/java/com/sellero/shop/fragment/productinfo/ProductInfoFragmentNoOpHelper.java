package com.sellero.shop.fragment.productinfo;

/**
 * The chain methods return this without storing anything, so calling them changes no state.
 */
public class ProductInfoFragmentNoOpHelper extends ProductInfoFragmentHelper {
    public void fire() {
        // do nothing
    }

    @Override
    public ProductInfoFragmentNoOpHelper container(int container) {
        return this;
    }

    @Override
    public ProductInfoFragmentNoOpHelper replace() {
        return this;
    }

    @Override
    public ProductInfoFragmentNoOpHelper add() {
        return this;
    }

    /**
     * $Started is never assigned in this class, so Started() returns null unless something else
     * sets it.
     */
    public static boolean Started = true;
    protected static Runnable $Started;

    public static Runnable Started() {
        return $Started;
    }

    @Override
    public ProductInfoFragmentNoOpHelper addToBackStack() {
        return this;
    }

    @Override
    public ProductInfoFragmentNoOpHelper goods_id(String goodsId) {
        return this;
    }

}
