/*
 * Variant of the third-party login action whose chaining overrides return this without storing
 * anything; fire has an empty body.
 */
package com.sellero.shop.fragment.login;

public class UserLoginByThirdLoginFragmentGate extends UserLoginByThirdLoginFragmentActionHolder
{
    public static boolean Started;
    protected static Runnable $Started;

    @Override
    public UserLoginByThirdLoginFragmentGate container(final int n) {
        return this;
    }

    @Override
    public UserLoginByThirdLoginFragmentGate replace() {
        return this;
    }

    @Override
    public UserLoginByThirdLoginFragmentGate add() {
        return this;
    }

    @Override
    public UserLoginByThirdLoginFragmentGate addToBackStack() {
        return this;
    }

    public void fire() {
    }

    public static Runnable Started() {
        return UserLoginByThirdLoginFragmentGate.$Started;
    }

    static {
        // Started becomes true in this static initializer, as soon as the class loads.
        UserLoginByThirdLoginFragmentGate.Started = true;
    }
}
