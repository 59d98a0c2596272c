/*
 * Subclass whose setters, including objectId, return itself and leave the inherited builder and
 * transaction settings alone. fire does nothing, and the static Started() accessor returns the
 * shared $Started runnable that subclasses and package classes can assign.
 */
package com.sellero.shop.fragment.im;

public class IMAddFriendsMessageFragmentGate extends IMAddFriendsMessageFragmentActionHolder {

    public static boolean Started = true;
	protected static Runnable $Started;
    

    @Override
    public IMAddFriendsMessageFragmentGate container(int id) {
        return this;
    }

    @Override
    public IMAddFriendsMessageFragmentGate replace() {
        return this;
    }

    @Override
    public IMAddFriendsMessageFragmentGate add() {
        return this;
    }

    public static Runnable Started() {
        return $Started;
    }

    @Override
    public IMAddFriendsMessageFragmentGate addToBackStack() {
        return this;
    }

    @Override
    public IMAddFriendsMessageFragmentGate objectId(String parameter) {
        return this;
    }

    public void fire() {
    }
}
