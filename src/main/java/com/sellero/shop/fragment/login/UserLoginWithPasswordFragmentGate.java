/*
 * A holder variant whose container, replace, add and addToBackStack each return this without
 * storing anything, so options chained through it leave the inherited defaults unchanged. The
 * static Started() returns $Started, which nothing in this class sets.
 */
package com.sellero.shop.fragment.login;

public class UserLoginWithPasswordFragmentGate extends UserLoginWithPasswordFragmentActionHolder {

    public static boolean Started = true;

    protected static Runnable $Started;

    @Override
    public UserLoginWithPasswordFragmentGate container(int container) {
        return this;
    }

    @Override
    public UserLoginWithPasswordFragmentGate replace() {
        return this;
    }

    @Override
    public UserLoginWithPasswordFragmentGate add() {
        return this;
    }

    public static Runnable Started() {
        return $Started;
    }

    @Override
    public UserLoginWithPasswordFragmentGate addToBackStack() {
        return this;
    }

    public void fire() {
    }
}
