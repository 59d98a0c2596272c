/*
 * A holder variant in which container, replace, add and addToBackStack return this and record
 * nothing, so the inherited container and replace mode stay in force. Started() hands back the
 * static $Started runnable, which is not assigned in this class.
 */
package com.sellero.shop.fragment.login;

public class UserLoginWithCodeFragmentGate extends UserLoginWithCodeFragmentActionHolder {

    public static boolean Started = true;

    protected static Runnable $Started;

    @Override
    public UserLoginWithCodeFragmentGate container(int container) {
        return this;
    }

    @Override
    public UserLoginWithCodeFragmentGate replace() {
        return this;
    }

    @Override
    public UserLoginWithCodeFragmentGate add() {
        return this;
    }

    public static Runnable Started() {
        return $Started;
    }

    @Override
    public UserLoginWithCodeFragmentGate addToBackStack() {
        return this;
    }

    public void fire() {
    }
}
