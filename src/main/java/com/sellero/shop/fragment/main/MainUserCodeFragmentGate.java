/*
 * Subclass of the UserCode holder whose container, replace, add, addToBackStack and title
 * overrides each return this without calling super, so nothing passed to them is kept. It carries
 * a static Started flag, true by default, and Started() returning $Started, which nothing here
 * assigns.
 */
package com.sellero.shop.fragment.main;

public class MainUserCodeFragmentGate extends MainUserCodeFragmentActionHolder {

    public static boolean Started = true;
    protected static Runnable $Started;

    @Override
    public MainUserCodeFragmentGate container(int container) {
        return this;
    }

    @Override
    public MainUserCodeFragmentGate replace() {
        return this;
    }

    @Override
    public MainUserCodeFragmentGate add() {
        return this;
    }

    public static Runnable Started() {
        return $Started;
    }

    @Override
    public MainUserCodeFragmentGate addToBackStack() {
        return this;
    }

    @Override
    public MainUserCodeFragmentGate title(java.lang.String title) {
        return this;
    }

    public void fire() {

    }
}
