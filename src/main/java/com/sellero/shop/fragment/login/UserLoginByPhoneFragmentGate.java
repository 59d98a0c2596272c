/*
 * Variant of the phone-login action whose chaining methods return this and leave the container,
 * the transaction method and the back stack as they were; fire has an empty body.
 */
package com.sellero.shop.fragment.login;

/**
 * 根据手机号登录
 *
 * <p>
 * Stub form of the action; its chained calls have no effect.
 */

public class UserLoginByPhoneFragmentGate extends UserLoginByPhoneFragmentActionHolder {
    @Override
    public UserLoginByPhoneFragmentGate container(int container) {
        return this;
    }

    @Override
    public UserLoginByPhoneFragmentGate replace() {
        return this;
    }

    @Override
    public UserLoginByPhoneFragmentGate add() {
        return this;
    }

    public static boolean Started = true;
    protected static Runnable $Started;

    public void fire() {

    }

    /**
     * Returns the shared static hook, not a per-instance callback.
     */
    public static Runnable Started() {
        return $Started;
    }

    @Override
    public UserLoginByPhoneFragmentGate addToBackStack() {
        return this;
    }
}
