/*
 * Subclass of MainIndexCategoryFragmentActionHolder whose overrides of every chainable method
 * return this and ignore their argument. Calls through it therefore change neither the transaction
 * settings nor the fragment arguments. It also exposes a static Started flag, true from the start,
 * and a static accessor for the $Started runnable.
 */
package com.sellero.shop.fragment.main;

import com.sellero.shop.rpc.bean.HomeIndexPlatformBean_;

public class MainIndexCategoryFragmentGate extends MainIndexCategoryFragmentActionHolder {
    public static boolean Started = true;
    protected static Runnable $Started;

    public static Runnable Started() {
        return $Started;
    }

    public void fire() {
    }

    @Override
    public MainIndexCategoryFragmentGate addToBackStack() {
        return this;
    }

    @Override
    public MainIndexCategoryFragmentGate homeIndexCategoryBean(HomeIndexPlatformBean_ homeIndexCategoryBean) {
        return this;
    }

    @Override
    public MainIndexCategoryFragmentGate position(int position) {
        return this;
    }

    @Override
    public MainIndexCategoryFragmentGate type(int type) {
        return this;
    }

    @Override
    public MainIndexCategoryFragmentGate container(int containerId) {
        return this;
    }

    @Override
    public MainIndexCategoryFragmentGate replace() {
        return this;
    }

    @Override
    public MainIndexCategoryFragmentGate add() {
        return this;
    }
}
