/*
 * Subclass of the near-shops action holder whose chainable overrides return this without changing
 * the container, the mode, the back stack or the builder arguments. Because the return types are
 * covariant, chained calls keep the Gate type.
 */
package com.sellero.shop.fragment.near;

public class NearShopsListFragmentGate extends NearShopsListFragmentActionHolder {

    /**
     * Static, so one value is shared by every instance. It starts as true.
     */
    public static boolean Started = true;

    protected static Runnable $Started;

    @Override
    public NearShopsListFragmentGate container(int containerId) {
        return this;
    }

    @Override
    public NearShopsListFragmentGate replace() {
        return this;
    }

    @Override
    public NearShopsListFragmentGate add() {
        return this;
    }

    public void fire() {
    }

    /**
     * Returns the shared static runnable. It is null while nothing has assigned $Started.
     */
    public static Runnable Started() {
        return $Started;
    }

    @Override
    public NearShopsListFragmentGate addToBackStack() {
        return this;
    }

    @Override
    public NearShopsListFragmentGate title(String title) {
        return this;
    }

    @Override
    public NearShopsListFragmentGate cid(String cid) {
        return this;
    }

    @Override
    public NearShopsListFragmentGate type(String type) {
        return this;
    }
}
