package com.sellero.shop.fragment.coupon;

/**
 * Configuration calls return this without changing state, so the container, mode and back stack
 * keep their inherited defaults.
 */
public class NoOpFragmentTransactionBuilder extends FragmentTransactionBuilder {

    public static boolean Started = true;
    protected static Runnable $Started;

    @Override
    public NoOpFragmentTransactionBuilder container(int container) {
        return this;
    }

    @Override
    public NoOpFragmentTransactionBuilder replace() {
        return this;
    }

    @Override
    public NoOpFragmentTransactionBuilder add() {
        return this;
    }

    public static Runnable Started() {
        return $Started;
    }

    @Override
    public NoOpFragmentTransactionBuilder addToBackStack() {
        return this;
    }

    /*
    * Dummy
    * */
    public void fire(){}
}
