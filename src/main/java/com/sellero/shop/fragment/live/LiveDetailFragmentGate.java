/*
 * Holder variant whose container, replace, add, addToBackStack and aid return this without
 * changes, so only the inherited init, build and execute do work. Started is a static true flag,
 * and Started() returns the static $Started, which nothing here assigns.
 */
package com.sellero.shop.fragment.live;

public class LiveDetailFragmentGate extends LiveDetailFragmentActionHolder {
    @Override
    public LiveDetailFragmentGate container(int id) {
        return this;
    }

    @Override
    public LiveDetailFragmentGate replace() {
        return this;
    }

    @Override
    public LiveDetailFragmentGate add() {
        return this;
    }

    protected static Runnable $Started;

    public static Runnable Started() {
        return $Started;
    }

    public void fire() {

    }

    @Override
    public LiveDetailFragmentGate addToBackStack() {
        return this;
    }

    @Override
    public LiveDetailFragmentGate aid(String value) {
        return this;
    }

    public static boolean Started = true;
}
