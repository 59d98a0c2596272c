package com.sellero.shop.fragment.live;

/**
 * Every chaining override returns this without storing anything, so container, replace, add and
 * addToBackStack leave no state here.
 */
public class LiveMyFollowPlayFragmentGate extends LiveMyFollowPlayFragmentActionHolder {
    public static boolean Started = true;
    protected static Runnable $Started;

    @Override
    public LiveMyFollowPlayFragmentGate container(int viewId) {
        return this;
    }

    @Override
    public LiveMyFollowPlayFragmentGate replace(){
        return this;
    }
    @Override
    public LiveMyFollowPlayFragmentGate add() {
        return this;
    }

    public void fire() {
    }

    public static Runnable Started() {
        return $Started;
    }

    @Override
    public LiveMyFollowPlayFragmentGate addToBackStack() {
        return this;
    }
}
