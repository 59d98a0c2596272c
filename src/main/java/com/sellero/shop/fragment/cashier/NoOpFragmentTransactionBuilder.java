package com.sellero.shop.fragment.cashier;

/**
 * Chaining methods ignore their arguments and keep the inherited state. The static Started flag
 * and $Started are separate from the Runnable stored by build.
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


    public void fire() {

    }
}
