/*
 * Subclasses LiveGoodsListFragmentActionHolder with chained setters that return this without
 * touching the builder or transaction, so container, replace or add, back-stack and argument
 * settings are dropped, while init, build and execute are inherited unchanged.
 */
package com.sellero.shop.fragment.live;

/**
 * Builder whose steps are all no-ops that return this instance.
 */
public class LiveGoodsListFragmentGate extends LiveGoodsListFragmentActionHolder {

    /**
     * Static, so it is shared by every instance; Started() returns it.
     */
    protected static Runnable startedTask;
    public static boolean Started = true;

    /**
     * Because the container is ignored, an inherited execute still uses the defaults: replace into
     * R.id.container.
     */
    @Override
    public LiveGoodsListFragmentGate container(int container) {
        return this;
    }

    @Override
    public LiveGoodsListFragmentGate replace() {
        return this;
    }

    @Override
    public LiveGoodsListFragmentGate add() {
        return this;
    }

    public static Runnable Started() {
        return startedTask;
    }

    @Override
    public LiveGoodsListFragmentGate addToBackStack() {
        return this;
    }

    public void fire() {
    }

    /**
     * The builder never receives these arguments, so the fragment built in execute finds none of
     * the three keys.
     */
    @Override
    public LiveGoodsListFragmentGate user_role(int role) {
        return this;
    }

    @Override
    public LiveGoodsListFragmentGate uid(String uid) {
        return this;
    }

    @Override
    public LiveGoodsListFragmentGate liveid(String id) {
        return this;
    }
}
