/*
 * container, replace, add and addToBackStack are overridden to ignore their input and return this,
 * leaving the inherited transaction state unchanged. fire is empty, and Started() returns the
 * static $Started, which starts as null.
 */
package com.sellero.shop.fragment.im;

public class IMFriendNewFragmentGate extends IMFriendNewFragmentActionHolder {

    public static boolean Started = true;
    protected static Runnable $Started = null;

    @Override
    public IMFriendNewFragmentGate container(int id) {
        return this;
    }

    @Override
    public IMFriendNewFragmentGate replace() {
        return this;
    }

    @Override
    public IMFriendNewFragmentGate add() {
        return this;
    }

    public void fire() {
    }

    public static Runnable Started() {
        return $Started;
    }

    @Override
    public IMFriendNewFragmentGate addToBackStack() {
        return this;
    }
}
