/*
 * Subclass of the action holder whose fluent setters return this without changing any state, so
 * container, replace or add, back stack and the cid, type and title arguments keep their defaults.
 * init and execute are inherited, so after init an execute still replaces R.id.container with an
 * argument-less fragment.
 */
package com.sellero.shop.fragment.near;

// No-op stand-in: every builder call returns this instance and fire() does nothing.
public class NearDeliciousShopsListFragmentGate extends NearDeliciousShopsListFragmentActionHolder {

    protected static Runnable $Started;
    public static boolean Started = true;

    @Override
    public NearDeliciousShopsListFragmentGate container(int containerId) {
        return this;
    }

    @Override
    public NearDeliciousShopsListFragmentGate replace() {
        return this;
    }

    @Override
    public NearDeliciousShopsListFragmentGate add() {
        return this;
    }

    /**
     * Returns the shared static $Started, which this class never assigns.
     */
    public static Runnable Started() {
        return $Started;
    }

    @Override
    public  NearDeliciousShopsListFragmentGate addToBackStack() {
        return this;
    }

    @Override
    public  NearDeliciousShopsListFragmentGate cid(String cid) {
        return this;
    }

    @Override
    public  NearDeliciousShopsListFragmentGate type(String type) {
        return this;
    }

    @Override
    public  NearDeliciousShopsListFragmentGate title(String title) {
        return this;
    }

    public  void fire() {

    }
}
