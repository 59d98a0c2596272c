/*
 * Overrides the back-fragment holder's chainable setters so each one returns this and ignores its
 * argument, and fire has an empty body, so a call chain on this class changes no state. Started is
 * a static flag that starts out true. Started() returns whatever Runnable the static $Started
 * field holds at that moment.
 */
package com.sellero.shop.fragment.live;

import com.sellero.shop.rpc.bean.LiveJoinBean;

public class LiveBackFragmentGate extends LiveBackFragmentActionHolder {

    protected static Runnable $Started;
    public static boolean Started = true;

    public void fire() {

    }

    @Override
    public LiveBackFragmentGate container(int id) {
        return this;
    }

    @Override
    public LiveBackFragmentGate replace() {
        return this;
    }

    @Override
    public LiveBackFragmentGate add() {
        return this;
    }

    public static Runnable Started() {
        return $Started;
    }

    @Override
    public LiveBackFragmentGate addToBackStack() {
        return this;
    }

    @Override
    public LiveBackFragmentGate data(LiveJoinBean data) {
        return this;
    }

    @Override
    public LiveBackFragmentGate liveid(String liveid) {
        return this;
    }
}
