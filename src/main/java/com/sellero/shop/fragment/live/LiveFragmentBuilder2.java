package com.sellero.shop.fragment.live;

/**
 * Every chaining override returns this without storing anything, so container, replace, add and
 * addToBackStack leave no state here.
 */
public class LiveFragmentBuilder2 extends LiveFollowPlayFragmentAction {
    public static boolean Started = true;
    protected static Runnable $Started;

    @Override
    public LiveFragmentBuilder2 container(int viewId) {
        return this;
    }

    @Override
    public LiveFragmentBuilder2 replace(){
        return this;
    }
    @Override
    public LiveFragmentBuilder2 add() {
        return this;
    }

    public void fire() {
    }

    public static Runnable Started() {
        return $Started;
    }

    @Override
    public LiveFragmentBuilder2 addToBackStack() {
        return this;
    }
}
