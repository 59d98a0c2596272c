package com.sellero.shop.fragment.live;

/**
 * Builder whose steps are all no-ops that return this instance.
 */
public class LiveFragmentBuilder extends LiveGoodsListFragmentAction {

    /**
     * Never assigned in this class; Started() hands it out as is, so it can be null.
     */
    protected static Runnable startedTask;
    public static boolean Started = true;

    @Override
    public LiveFragmentBuilder container(int container) {
        return this;
    }

    @Override
    public LiveFragmentBuilder replace() {
        return this;
    }

    @Override
    public LiveFragmentBuilder add() {
        return this;
    }

    public static Runnable Started() {
        return startedTask;
    }

    @Override
    public LiveFragmentBuilder addToBackStack() {
        return this;
    }

    /**
     * Does nothing. Every setter above ignores its argument, so a chain ending in fire()
     * configures and shows no fragment.
     */
    public void fire() {
    }

    @Override
    public LiveFragmentBuilder user_role(int role) {
        return this;
    }

    @Override
    public LiveFragmentBuilder uid(String uid) {
        return this;
    }

    @Override
    public LiveFragmentBuilder liveid(String id) {
        return this;
    }
}
