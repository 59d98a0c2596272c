package com.sellero.shop.fragment.im;

/**
 * The fluent setters return this without storing anything. Container, method and back-stack
 * settings keep their defaults. init and execute are inherited unchanged.
 */
public class NoOpFragmentTransactionBuilder extends FragmentTransactionBuilder {

    public static boolean Started;
    protected static Runnable $Started;

    static {
        // Started is true from class load onward.
        Started = true;
    }

    public void fire() {
    }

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
}
