/*
 * A holder variant whose container, replace, add and addToBackStack return this without changing
 * any state, so chains through it keep the inherited defaults. Its static Started() returns
 * $Started, which this class never assigns.
 */
package com.sellero.shop.fragment.login;

public class UserLoginSetPWFragmentGate extends UserLoginSetPWFragmentActionHolder {

    public static boolean Started = true;

    protected static Runnable $Started;

    @Override
    public UserLoginSetPWFragmentGate container(int container) {
        return this;
    }

    @Override
    public UserLoginSetPWFragmentGate replace() {
        return this;
    }

    @Override
    public UserLoginSetPWFragmentGate add() {
        return this;
    }

    public static Runnable Started() {
        return $Started;
    }

    @Override
    public UserLoginSetPWFragmentGate addToBackStack() {
        return this;
    }

    public void fire() {
    }
}
