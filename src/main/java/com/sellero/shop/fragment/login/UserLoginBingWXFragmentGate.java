/*
 * Variant of the bind-WeChat action whose chaining methods return this without changing any state,
 * so calls on it keep the inherited settings; fire has an empty body.
 */
package com.sellero.shop.fragment.login;

/**
 * 绑定微信
 *
 * <p>
 * Stub form of the action; its chained calls have no effect.
 */

public class UserLoginBingWXFragmentGate extends UserLoginBingWXFragmentActionHolder {
    @Override
    public UserLoginBingWXFragmentGate container(int container) {
        return this;
    }

    @Override
    public UserLoginBingWXFragmentGate replace() {
        return this;
    }

    @Override
    public UserLoginBingWXFragmentGate add() {
        return this;
    }

    public static boolean Started = true;
    protected static Runnable $Started;

    public void fire() {

    }

    /**
     * Returns the shared static hook, not a callback held by the instance.
     */
    public static Runnable Started() {
        return $Started;
    }

    @Override
    public UserLoginBingWXFragmentGate addToBackStack() {
        return this;
    }
}
