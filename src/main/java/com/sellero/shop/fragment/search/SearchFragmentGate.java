/*
 * Every fluent setter is overridden to return this without touching the inherited state, so
 * chained calls record no type, text, container, method or back-stack entry, and fire does
 * nothing. Started() returns the static $Started, which this class never assigns.
 */
package com.sellero.shop.fragment.search;

public class SearchFragmentGate extends SearchFragmentActionHolder {
    protected static Runnable $Started;
    public static boolean Started = true;

    public static Runnable Started() {
        return $Started;
    }

    @Override
    public SearchFragmentGate type(String type) {
        return this;
    }

    @Override
    public SearchFragmentGate container(int containerId) {
        return this;
    }

    @Override
    public SearchFragmentGate replace( ) {
        return this;
    }

    @Override
    public SearchFragmentGate add( ) {
        return this;
    }

    @Override
    public SearchFragmentGate addToBackStack() {
        return this;
    }

    public void fire() {

    }

    @Override
    public SearchFragmentGate searchText(String searchText) {
        return this;
    }
}
