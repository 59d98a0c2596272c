package com.sellero.shop.fragment.login;

/**
 * These overrides return this, typed as the subclass, and leave the inherited settings unchanged.
 */
public class ChainedWithCodeFragmentBuilder extends UserLoginWithCodeFragmentBuilder {

    /**
     * True from class load, and nothing here changes it.
     */
    public static boolean Started = true;

    protected static Runnable $Started;

    @Override
    public ChainedWithCodeFragmentBuilder container(int container) {
        return this;
    }

    @Override
    public ChainedWithCodeFragmentBuilder replace() {
        return this;
    }

    @Override
    public ChainedWithCodeFragmentBuilder add() {
        return this;
    }

    public static Runnable Started() {
        return $Started;
    }

    @Override
    public ChainedWithCodeFragmentBuilder addToBackStack() {
        return this;
    }

    public void fire() {
    }
}
