/*
 * Subclass whose container, replace, add and addToBackStack overrides return this without calling
 * the parent, so chained calls through it leave the transaction settings unchanged. fire is empty,
 * and Started() returns the static $Started, which nothing here assigns.
 */
package com.sellero.shop.fragment.main;

public class MainSameCityFragmentGate extends MainSameCityFragmentActionHolder {

    public static boolean Started = true;

    protected static Runnable $Started;


    @Override
    public MainSameCityFragmentGate container(int resId) {
        return this;
    }


    public void fire() {
    }

    @Override
    public MainSameCityFragmentGate replace() {
        return this;
    }

    @Override
    public MainSameCityFragmentGate add() {
        return this;
    }

    public static Runnable Started() {
        return $Started;
    }

    @Override
    public MainSameCityFragmentGate addToBackStack() {
        return this;
    }
}
