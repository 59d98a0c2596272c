package com.sellero.shop.fragment.main;

import com.sellero.shop.rpc.bean.HomeIndexPlatformBean_;

/**
 * Every override returns this and stores nothing, so calls chain in any order without changing
 * state.
 */
public class MainFragmentBuilder extends MainIndexCategoryTransactor {
    public static boolean Started = true;
    protected static Runnable $Started;

    /**
     * Returns whatever $Started holds; this class never assigns it.
     */
    public static Runnable Started() {
        return $Started;
    }

    public void fire() {
    }

    @Override
    public MainFragmentBuilder addToBackStack() {
        return this;
    }

    @Override
    public MainFragmentBuilder homeIndexCategoryBean(HomeIndexPlatformBean_ homeIndexCategoryBean) {
        return this;
    }

    @Override
    public MainFragmentBuilder position(int position) {
        return this;
    }

    @Override
    public MainFragmentBuilder type(int type) {
        return this;
    }

    @Override
    public MainFragmentBuilder container(int containerId) {
        return this;
    }

    @Override
    public MainFragmentBuilder replace() {
        return this;
    }

    @Override
    public MainFragmentBuilder add() {
        return this;
    }
}
