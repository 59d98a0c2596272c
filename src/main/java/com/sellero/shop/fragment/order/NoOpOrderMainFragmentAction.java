package com.sellero.shop.fragment.order;

/**
 * The chaining methods return this without changing any state. init, build and execute are
 * inherited unchanged.
 */
public class NoOpOrderMainFragmentAction extends OrderMainFragmentAction {
    public static boolean Started = true;
    protected static Runnable $Started;

    @Override
    public NoOpOrderMainFragmentAction container(int containerViewId) {
        return this;
    }

    @Override
    public NoOpOrderMainFragmentAction replace() {
        return this;
    }

    @Override
    public NoOpOrderMainFragmentAction add() {
        return this;
    }

    /**
     * Returns $Started, which this class never assigns itself.
     */
    public static Runnable Started() {
        return $Started;
    }

    public void fire() {
    }

    @Override
    public NoOpOrderMainFragmentAction addToBackStack() {
        return this;
    }

    @Override
    public NoOpOrderMainFragmentAction index(int index) {
        return this;
    }

}
