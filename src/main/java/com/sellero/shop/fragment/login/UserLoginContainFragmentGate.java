/*
 * Its chaining overrides, including autoWXLogin, return this and leave the builder and the
 * transaction settings unchanged.
 */
package com.sellero.shop.fragment.login;

/**
 * No-op version of the {@link UserLoginContainFragmentActionHolder}.
 */
public class UserLoginContainFragmentGate
        extends UserLoginContainFragmentActionHolder {
    protected static Runnable $Started;
    public static boolean Started = true;

    @Override
    public UserLoginContainFragmentGate container(int container) {
        return this;
    }

    @Override
    public UserLoginContainFragmentGate replace() {
        return this;
    }

    @Override
    public UserLoginContainFragmentGate add() {
        return this;
    }

    public static Runnable Started() {
        return $Started;
    }

    @Override
    public UserLoginContainFragmentGate addToBackStack() {
        return this;
    }

    /**
     * Unlike the parent, this does not touch the builder, so it is safe to call before init.
     */
    @Override
    public UserLoginContainFragmentGate autoWXLogin(boolean autoWXLogin) {
        return this;
    }

    public void fire() {
    }

}
