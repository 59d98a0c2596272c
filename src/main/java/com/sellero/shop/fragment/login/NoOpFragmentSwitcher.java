package com.sellero.shop.fragment.login;

/**
 * Chain methods return this and change nothing, so execute keeps the defaults: replace into
 * R.id.container with no back stack.
 */
public class NoOpFragmentSwitcher extends FragmentTransactionHelper
{
    public static boolean Started;
    protected static Runnable $Started;

    @Override
    public NoOpFragmentSwitcher container(final int n) {
        return this;
    }

    @Override
    public NoOpFragmentSwitcher replace() {
        return this;
    }

    @Override
    public NoOpFragmentSwitcher add() {
        return this;
    }

    @Override
    public NoOpFragmentSwitcher addToBackStack() {
        return this;
    }

    public void fire() {
    }

    public static Runnable Started() {
        return NoOpFragmentSwitcher.$Started;
    }

    static {
        // Set once, when the class loads.
        NoOpFragmentSwitcher.Started = true;
    }
}
