package com.sellero.shop.fragment.im;

/**
 * The container, replace, add and addToBackStack overrides return this without changing the
 * inherited transaction state. fire is empty, and Started() returns the static $Started, which is
 * null by default.
 */
public class IMGroupListFragmentGate extends IMGroupListFragmentActionHolder {

    public static boolean Started = true;

    protected static Runnable $Started;

    @Override
    public IMGroupListFragmentGate container(int container) {
        return this;
    }

    @Override
    public IMGroupListFragmentGate replace() {
        return this;
    }

    @Override
    public IMGroupListFragmentGate add() {
        return this;
    }

    public static Runnable Started() {
        return $Started;
    }

    @Override
    public IMGroupListFragmentGate addToBackStack() {
        return this;
    }

    public void fire() {

    }
}
