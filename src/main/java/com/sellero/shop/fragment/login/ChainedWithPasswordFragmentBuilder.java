package com.sellero.shop.fragment.login;

/**
 * These overrides return this, typed as the subclass, and leave the inherited settings unchanged.
 */
public class ChainedWithPasswordFragmentBuilder extends UserLoginWithPasswordFragmentBuilder {

    /**
     * True from class load, and nothing in this class changes it.
     */
    public static boolean Started = true;

    protected static Runnable $Started;

    @Override
    public ChainedWithPasswordFragmentBuilder container(int container) {
        return this;
    }

    @Override
    public ChainedWithPasswordFragmentBuilder replace() {
        return this;
    }

    @Override
    public ChainedWithPasswordFragmentBuilder add() {
        return this;
    }

    public static Runnable Started() {
        return $Started;
    }

    @Override
    public ChainedWithPasswordFragmentBuilder addToBackStack() {
        return this;
    }

    public void fire() {
    }
}
