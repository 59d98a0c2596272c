package com.sellero.shop.fragment.hybrid;

/**
 * Builder whose fluent setters ignore their arguments and return this. init, build and execute are
 * inherited, so execute still commits with the default container, the replace method and no
 * arguments.
 */
public class NoOpHybridFragmentBuilder extends HybridFragmentBuilder
{
    public static boolean Started = true;
    protected static Runnable $Started = null;

    public NoOpHybridFragmentBuilder() {}

    @Override
    public NoOpHybridFragmentBuilder container(int id) {
        return this;
    }

    @Override
    public NoOpHybridFragmentBuilder replace() {
        return this;
    }

    @Override
    public NoOpHybridFragmentBuilder add() {
        return this;
    }

    /**
     * Returns $Started, which is null unless assigned elsewhere.
     */
    public static Runnable Started() {
        return $Started;
    }

    public void fire() {}

    @Override
    public NoOpHybridFragmentBuilder addToBackStack() {
        return this;
    }

    @Override
    public NoOpHybridFragmentBuilder type(String type) {
        return this;
    }

    @Override
    public NoOpHybridFragmentBuilder isTabFragment(boolean isTabFragment) {
        return this;
    }

    @Override
    public NoOpHybridFragmentBuilder isControlLoad(boolean isControlLoad) {
        return this;
    }
}
