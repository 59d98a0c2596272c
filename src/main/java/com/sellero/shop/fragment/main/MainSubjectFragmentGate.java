/*
 * Subclass of MainSubjectFragmentActionHolder whose overriding setters each return this without
 * calling super, so a chain on it keeps the gate type but none of the passed values reach the
 * holder. It adds a static Started flag, initialised true, and a static $Started Runnable that
 * Started() hands out.
 */
package com.sellero.shop.fragment.main;

import com.sellero.shop.rpc.bean.HomeIndexPlatformBean_;

public class MainSubjectFragmentGate extends MainSubjectFragmentActionHolder {

    protected static Runnable $Started;

    public static boolean Started = true;

    @Override
    public MainSubjectFragmentGate container(int container) {
        return this;
    }

    @Override
    public MainSubjectFragmentGate replace() {
        return this;
    }

    @Override
    public MainSubjectFragmentGate add() {
        return this;
    }

    /**
     * Nothing in this class assigns $Started, so this returns null until other code sets it.
     */
    public static Runnable Started() {
        return $Started;
    }

    @Override
    public MainSubjectFragmentGate addToBackStack() {
        return this;
    }

    @Override
    public MainSubjectFragmentGate homeIndexPlatformBean(HomeIndexPlatformBean_ platformBean) {
        return this;
    }

    @Override
    public MainSubjectFragmentGate position(int position) {
        return this;
    }

    @Override
    public MainSubjectFragmentGate type(int type) {
        return this;
    }

    @Override
    public MainSubjectFragmentGate index(String index) {
        return this;
    }

    @Override
    public MainSubjectFragmentGate cid(String cid) {
        return this;
    }

    @Override
    public MainSubjectFragmentGate tid(String tid) {
        return this;
    }

    public void fire() {
    }
}
