/*
 * Its fluent setters return this without calling the parent, so no container, transaction method,
 * back-stack entry or fragment argument is recorded through them. The static Started flag starts
 * true, and Started() returns the static $Started runnable, which starts as null.
 */
package com.sellero.shop.fragment.hybrid;

public class HybridFragmentGate extends HybridFragmentActionHolder
{
    public static boolean Started = true;
    protected static Runnable $Started = null;

    public HybridFragmentGate() {}

    @Override
    public HybridFragmentGate container(int id) {
        return this;
    }

    @Override
    public HybridFragmentGate replace() {
        return this;
    }

    @Override
    public HybridFragmentGate add() {
        return this;
    }

    public static Runnable Started() {
        return $Started;
    }

    public void fire() {}

    @Override
    public HybridFragmentGate addToBackStack() {
        return this;
    }

    @Override
    public HybridFragmentGate type(String type) {
        return this;
    }

    @Override
    public HybridFragmentGate isTabFragment(boolean isTabFragment) {
        return this;
    }

    @Override
    public HybridFragmentGate isControlLoad(boolean isControlLoad) {
        return this;
    }
}
