/*
 * Subclass of the search-result action holder whose chainable overrides, including searchKey,
 * return the same instance without storing anything, so chains keep the Gate type. $Started and
 * Started are static and therefore shared by every Gate instance.
 */
package com.sellero.shop.fragment.near;

public class NearThingsSearchResultFragmentGate extends NearThingsSearchResultFragmentActionHolder {
    protected static Runnable $Started;
    public static boolean Started = true;


    @Override
    public NearThingsSearchResultFragmentGate container(final int containerId) {
        return NearThingsSearchResultFragmentGate.this;
    }

    @Override
    public NearThingsSearchResultFragmentGate replace() {
        return NearThingsSearchResultFragmentGate.this;
    }

    @Override
    public NearThingsSearchResultFragmentGate add() {
        return NearThingsSearchResultFragmentGate.this;
    }

    /**
     * Returns the shared static runnable. It is null while nothing has assigned $Started.
     */
    public static Runnable Started() {
        return $Started;
    }

    @Override
    public NearThingsSearchResultFragmentGate addToBackStack() {
        return NearThingsSearchResultFragmentGate.this;
    }


    @Override
    public NearThingsSearchResultFragmentGate searchKey(final String searchKey) {
        return NearThingsSearchResultFragmentGate.this;
    }

    public void fire() {
    }
}
