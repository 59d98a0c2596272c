/*
 * Subclass that overrides every chained setter of its parent (container, replace, add,
 * addToBackStack and the five argument setters) to return this without calling super. Chained
 * calls through it touch neither the transaction settings nor the builder, and none of them needs
 * init first.
 */
package com.sellero.shop.fragment.main;

import com.sellero.shop.rpc.bean.HomeIndexCategoryBean_;

public class MainSubjectAllFragmentGate extends MainSubjectAllFragmentActionHolder {

    /**
     * Static flag shared by all instances, starting as true. $Started is what Started() returns,
     * and this class never assigns it.
     */
    public static boolean Started = true;
    protected static Runnable $Started;

    @Override
    public MainSubjectAllFragmentGate container(int id) {
        return this;
    }

    @Override
    public MainSubjectAllFragmentGate replace() {
        return this;
    }

    @Override
    public MainSubjectAllFragmentGate add() {
        return this;
    }

    public void fire() {
    }

    public static Runnable Started() {
        return $Started;
    }

    @Override
    public MainSubjectAllFragmentGate addToBackStack() {
        return this;
    }

    @Override
    public MainSubjectAllFragmentGate homeIndexCategoryBean(HomeIndexCategoryBean_ homeIndexCategoryBean_) {
        return this;
    }

    @Override
    public MainSubjectAllFragmentGate position(int position) {
        return this;
    }

    @Override
    public MainSubjectAllFragmentGate type(int type) {
        return this;
    }

    @Override
    public MainSubjectAllFragmentGate allTid(String allTid) {
        return this;
    }

    @Override
    public MainSubjectAllFragmentGate cid(String cid) {
        return this;
    }

}
