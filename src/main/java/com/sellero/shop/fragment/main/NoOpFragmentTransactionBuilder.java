package com.sellero.shop.fragment.main;

/**
 * Each chain method returns this without recording anything. The container, method, back stack,
 * laziness and tag therefore keep their defaults.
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

    public void fire() {
    }

    /**
     * Returns $Started as it stands; nothing in this class assigns it.
     */
    public static Runnable Started() {
        return $Started;
    }

    @Override
    public NoOpFragmentTransactionBuilder addToBackStack() {
        return this;
    }

    @Override
    public NoOpFragmentTransactionBuilder isLayzed(boolean isLayzed) {
        return this;
    }

    @Override
    public NoOpFragmentTransactionBuilder positionTag(String positionTag) {
        return this;
    }
}
