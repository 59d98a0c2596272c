/*
 * Holder whose fluent setters ignore their arguments and return this, so chained calls compile but
 * store nothing. fire does nothing, and Started is a static flag that starts as true.
 */
package com.sellero.shop.fragment.near;

public class NearMapFragmentGate extends NearMapFragmentActionHolder {
    @Override
    public NearMapFragmentGate container(int container) {
        return this;
    }

    @Override
    public NearMapFragmentGate replace() {
        return this;
    }

    @Override
    public NearMapFragmentGate add() {
        return this;
    }

    /**
     * Nothing in this class assigns $Started, so Started() returns null unless another class
     * stores a Runnable here.
     */
    protected static Runnable $Started;
    public static boolean Started = true;

    public void fire() {

    }

    public static Runnable Started() {
        return $Started;
    }

    @Override
    public NearMapFragmentGate addToBackStack() {
        return this;
    }

    @Override
    public NearMapFragmentGate cid(String cid) {
        return this;
    }

    @Override
    public NearMapFragmentGate type(String type) {
        return this;
    }

    @Override
    public NearMapFragmentGate data(String data) {
        return this;
    }
}
