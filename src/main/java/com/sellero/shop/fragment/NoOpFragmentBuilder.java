package com.sellero.shop.fragment;

/**
 * Variant whose chained setters leave the transaction unchanged.
 */
public class NoOpFragmentBuilder extends FragmentTransactionBuilder2 {
    /**
     * Public flag that starts true. Nothing in this class changes it.
     */
    public static boolean Started = true;
    protected static Runnable $Started;

    @Override
    public NoOpFragmentBuilder container(int container) {
        return this;
    }

    @Override
    public NoOpFragmentBuilder replace() {
        return this;
    }

    @Override
    public NoOpFragmentBuilder add() {
        return this;
    }

    /**
     * Does nothing. The inherited execute is left unchanged.
     */
    public void fire() {
    }

    public static Runnable Started() {
        return $Started;
    }

    /**
     * Unlike the parent, never puts the transaction on the back stack.
     */
    @Override
    public NoOpFragmentBuilder addToBackStack() {
        return this;
    }
}
