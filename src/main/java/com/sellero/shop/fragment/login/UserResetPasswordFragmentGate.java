/*
 * Subclass whose chained setters return this without changing any inherited state, so container,
 * replace, add and addToBackStack have no effect here. fire does nothing, and Started() returns
 * the static $Started.
 */
package com.sellero.shop.fragment.login;

public class UserResetPasswordFragmentGate extends UserResetPasswordFragmentActionHolder {
    public static boolean Started = true;
    protected static Runnable $Started;

    @Override
    public UserResetPasswordFragmentGate container(int container) {
        return this;
    }

    @Override
    public UserResetPasswordFragmentGate replace() {
        return this;
    }

    @Override
    public UserResetPasswordFragmentGate add() {
        return this;
    }

    public static Runnable Started() {
        return $Started;
    }

    public void fire() {
    }

    @Override
    public UserResetPasswordFragmentGate addToBackStack() {
        return this;
    }
}
