package com.sellero.shop.fragment.im;

/**
 * Every chain method returns this without storing anything, so calls chained on this class change
 * no state.
 */
public class ImFriendNewActionStub extends FragmentAction2 {

    public static boolean Started = true;
    protected static Runnable $Started = null;

    @Override
    public ImFriendNewActionStub container(int id) {
        return this;
    }

    @Override
    public ImFriendNewActionStub replace() {
        return this;
    }

    @Override
    public ImFriendNewActionStub add() {
        return this;
    }

    public void fire() {
    }

    public static Runnable Started() {
        return $Started;
    }

    @Override
    public ImFriendNewActionStub addToBackStack() {
        return this;
    }
}
