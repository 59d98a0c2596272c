package com.sellero.shop.fragment.im;

/**
 * Fluent setters return this without changing state, and fire does nothing. Started() returns the
 * static $Started runnable.
 */
public class IMAddFriendsFragmentActionStub extends IMAddFriendsFragmentAction {

    public static boolean Started = true;
	protected static Runnable $Started;
    

    @Override
    public IMAddFriendsFragmentActionStub container(int id) {
        return this;
    }

    @Override
    public IMAddFriendsFragmentActionStub replace() {
        return this;
    }

    @Override
    public IMAddFriendsFragmentActionStub add() {
        return this;
    }

    public static Runnable Started() {
        return $Started;
    }

    @Override
    public IMAddFriendsFragmentActionStub addToBackStack() {
        return this;
    }

    public void fire() {
    }
}
