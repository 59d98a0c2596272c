package com.sellero.shop.fragment.live;

/**
 * Builder whose configuration calls do nothing and return itself. init and execute are inherited
 * unchanged.
 */
public class NoOpFragmentBuilder extends FragmentTransactionBuilder {

    protected static Runnable startedCallback;

    /**
     * Static and public, so every instance shares one value.
     */
    public static boolean Started = true;

    @Override
    public NoOpFragmentBuilder container(int container) {
        return this;
    }

    public void fire() {
    }

    @Override
    public NoOpFragmentBuilder replace() {
        return this;
    }

    @Override
    public NoOpFragmentBuilder add() {
        return this;
    }

    public static Runnable Started() {
        return startedCallback;
    }

    @Override
    public NoOpFragmentBuilder addToBackStack() { return this; }

    @Override
    public NoOpFragmentBuilder area(String area) {
        return this;
    }
}
