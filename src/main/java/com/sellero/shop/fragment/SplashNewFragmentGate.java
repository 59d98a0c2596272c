/*
 * Holder variant whose container, replace, add and addToBackStack ignore their input and return
 * this, so any execute keeps the replace mode, the default container and no back stack entry. The
 * static Started flag defaults to true, and Started() returns $Started, which is null unless set.
 */
package com.sellero.shop.fragment;

public class SplashNewFragmentGate extends SplashNewFragmentActionHolder {
    public static boolean Started = true;
    protected static Runnable $Started;

    public static Runnable Started() {
        return $Started;
    }

    @Override
    public SplashNewFragmentGate container(int containerId) {
        return this;
    }

    @Override
    public SplashNewFragmentGate replace() {
        return this;
    }

    @Override
    public SplashNewFragmentGate add() {
        return this;
    }

    @Override
    public SplashNewFragmentGate addToBackStack() {
        return this;
    }

    public void fire() {

    }
}
