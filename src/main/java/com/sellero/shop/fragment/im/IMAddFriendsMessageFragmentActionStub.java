package com.sellero.shop.fragment.im;

/**
 * Every fluent setter, including objectId, returns this without recording anything, and fire has
 * no effect. Started() returns the static $Started runnable.
 */
public class IMAddFriendsMessageFragmentActionStub extends IMAddFriendsMessageFragmentAction {

    public static boolean Started = true;
	protected static Runnable $Started;
    

    @Override
    public IMAddFriendsMessageFragmentActionStub container(int id) {
        return this;
    }

    @Override
    public IMAddFriendsMessageFragmentActionStub replace() {
        return this;
    }

    @Override
    public IMAddFriendsMessageFragmentActionStub add() {
        return this;
    }

    public static Runnable Started() {
        return $Started;
    }

    @Override
    public IMAddFriendsMessageFragmentActionStub addToBackStack() {
        return this;
    }

    @Override
    public IMAddFriendsMessageFragmentActionStub objectId(String parameter) {
        return this;
    }

    public void fire() {
    }
}
