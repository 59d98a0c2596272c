/*
 * Subclass whose fluent setters return itself without touching the inherited fields, so chained
 * calls keep the existing settings, and fire does nothing. Started() returns the shared static
 * $Started runnable.
 */
package com.sellero.shop.fragment.im;

public class IMAddFriendsFragmentGate extends IMAddFriendsFragmentActionHolder {

    public static boolean Started = true;
	protected static Runnable $Started;
    

    @Override
    public IMAddFriendsFragmentGate container(int id) {
        return this;
    }

    @Override
    public IMAddFriendsFragmentGate replace() {
        return this;
    }

    @Override
    public IMAddFriendsFragmentGate add() {
        return this;
    }

    public static Runnable Started() {
        return $Started;
    }

    @Override
    public IMAddFriendsFragmentGate addToBackStack() {
        return this;
    }

    public void fire() {
    }
}
