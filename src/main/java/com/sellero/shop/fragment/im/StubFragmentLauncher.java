package com.sellero.shop.fragment.im;

/**
 * Builder methods here change nothing and return this.
 */
public class StubFragmentLauncher extends FragmentLauncher4 {
    public static boolean Started = true;

    @Override
    public StubFragmentLauncher container(int containerId) {
        return this;
    }

    @Override
    public StubFragmentLauncher replace() {
        return this;
    }

    @Override
    public StubFragmentLauncher add() {
        return this;
    }

    protected static Runnable $Started;

    /**
     * Returns the static $Started field, which this class never assigns.
     */
    public static Runnable Started() {
        return $Started;
    }

    public void fire() {
        // Nothing to do
    }

    @Override
    public StubFragmentLauncher addToBackStack() {
        return this;
    }

    @Override
    public StubFragmentLauncher chat_id(String value) {
        return this;
    }
}
