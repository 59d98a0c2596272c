/*
 * Subclass of MainTabFragmentActionHolder whose overriding setters, including isLayzed and
 * positionTag, each return this without calling super, so values given to it are dropped. It also
 * holds a static Started flag set to true and a static $Started Runnable returned by Started(),
 * which nothing here assigns.
 */
package com.sellero.shop.fragment.main;

public class MainTabFragmentGate extends MainTabFragmentActionHolder {

    public static boolean Started = true;

    protected static Runnable $Started;

    @Override
    public MainTabFragmentGate container(int container) {
        return this;
    }

    @Override
    public MainTabFragmentGate replace() {
        return this;
    }

    @Override
    public MainTabFragmentGate add() {
        return this;
    }

    public void fire() {
    }

    public static Runnable Started() {
        return $Started;
    }

    @Override
    public MainTabFragmentGate addToBackStack() {
        return this;
    }

    @Override
    public MainTabFragmentGate isLayzed(boolean isLayzed) {
        return this;
    }

    @Override
    public MainTabFragmentGate positionTag(String positionTag) {
        return this;
    }
}
