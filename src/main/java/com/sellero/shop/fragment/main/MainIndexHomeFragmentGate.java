/*
 * Subclass whose container, replace, add, addToBackStack, homeIndexCategoryBean and position
 * overrides all return this without calling the parent, so they leave the inherited transaction
 * settings and builder untouched; fire has an empty body.
 */
package com.sellero.shop.fragment.main;

import com.sellero.shop.rpc.bean.HomeIndexCategoryBean_;

public class MainIndexHomeFragmentGate extends MainIndexHomeFragmentActionHolder {

    protected static Runnable $Started;
    /**
     * Static, so one value is shared by every instance; it starts as true and nothing in this
     * class changes it.
     */
    public static boolean Started = true;

    public void fire() {

    }

    @Override
    public MainIndexHomeFragmentGate container(int id) {
        return this;
    }

    @Override
    public MainIndexHomeFragmentGate replace() {
        return this;
    }

    @Override
    public MainIndexHomeFragmentGate add() {
        return this;
    }

    /**
     * Returns the static $Started, which this class never assigns.
     */
    public static Runnable Started() {
        return $Started;
    }

    @Override
    public MainIndexHomeFragmentGate addToBackStack() {
        return this;
    }

    @Override
    public MainIndexHomeFragmentGate homeIndexCategoryBean(HomeIndexCategoryBean_ value) {
        return this;
    }

    @Override
    public MainIndexHomeFragmentGate position(int value) {
        return this;
    }
}
