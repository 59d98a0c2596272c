package com.sellero.shop.fragment.live;

import com.sellero.shop.rpc.bean.LiveJoinBean;

/**
 * Every chained setter returns this and ignores its argument, so calls through the stub change
 * neither arguments, container nor method.
 */
public class LiveBackFragmentStub extends LiveBackFragmentBuilder {

    /**
     * Static, so the value is shared by all stub instances.
     */
    protected static Runnable $Started;
    public static boolean Started = true;

    public void fire() {

    }

    @Override
    public LiveBackFragmentStub container(int id) {
        return this;
    }

    @Override
    public LiveBackFragmentStub replace() {
        return this;
    }

    @Override
    public LiveBackFragmentStub add() {
        return this;
    }

    public static Runnable Started() {
        return $Started;
    }

    @Override
    public LiveBackFragmentStub addToBackStack() {
        return this;
    }

    @Override
    public LiveBackFragmentStub data(LiveJoinBean data) {
        return this;
    }

    @Override
    public LiveBackFragmentStub liveid(String liveid) {
        return this;
    }
}
