/*
 * Subclass whose container, replace, add, addToBackStack, homeIndexCategoryBean, position, type
 * and cid overrides all return this without calling the parent. Chained calls through it neither
 * change the transaction settings nor write into the builder, so they work even before init.
 */
package com.sellero.shop.fragment.main;

import com.sellero.shop.rpc.bean.HomeIndexCategoryBean_;

public class MainSubjectCategoryFragmentGate extends MainSubjectCategoryFragmentActionHolder {

    /**
     * Static and shared by every instance, starting as true; $Started is only read, by Started(),
     * and this class never assigns it.
     */
    public static boolean Started = true;
    protected static Runnable $Started;

    @Override
    public MainSubjectCategoryFragmentGate container(int id) {
        return this;
    }

    @Override
    public MainSubjectCategoryFragmentGate replace() {
        return this;
    }

    @Override
    public MainSubjectCategoryFragmentGate add() {
        return this;
    }

    public void fire() {
    }

    public static Runnable Started() {
        return $Started;
    }

    @Override
    public MainSubjectCategoryFragmentGate addToBackStack() {
        return this;
    }

    @Override
    public MainSubjectCategoryFragmentGate homeIndexCategoryBean(HomeIndexCategoryBean_ homeIndexCategoryBean_) {
        return this;
    }

    @Override
    public MainSubjectCategoryFragmentGate position(int position) {
        return this;
    }

    @Override
    public MainSubjectCategoryFragmentGate type(int type) {
        return this;
    }

    @Override
    public MainSubjectCategoryFragmentGate cid(String cid) {
        return this;
    }

}
