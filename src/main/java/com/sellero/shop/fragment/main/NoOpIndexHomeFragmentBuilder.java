package com.sellero.shop.fragment.main;

import com.sellero.shop.rpc.bean.HomeIndexCategoryBean_;

/**
 * Every chained setter ignores its argument and returns this. init, build and execute keep the
 * inherited behavior.
 */
public class NoOpIndexHomeFragmentBuilder extends IndexHomeFragmentBuilder {

    protected static Runnable $Started;
    /**
     * Started is always true here. Nothing in this class assigns $Started, so Started() returns
     * whatever else stored there, or null.
     */
    public static boolean Started = true;

    public void fire() {

    }

    @Override
    public NoOpIndexHomeFragmentBuilder container(int id) {
        return this;
    }

    @Override
    public NoOpIndexHomeFragmentBuilder replace() {
        return this;
    }

    @Override
    public NoOpIndexHomeFragmentBuilder add() {
        return this;
    }

    public static Runnable Started() {
        return $Started;
    }

    @Override
    public NoOpIndexHomeFragmentBuilder addToBackStack() {
        return this;
    }

    @Override
    public NoOpIndexHomeFragmentBuilder homeIndexCategoryBean(HomeIndexCategoryBean_ value) {
        return this;
    }

    @Override
    public NoOpIndexHomeFragmentBuilder position(int value) {
        return this;
    }
}
