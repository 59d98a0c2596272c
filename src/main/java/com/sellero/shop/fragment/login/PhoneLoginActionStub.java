package com.sellero.shop.fragment.login;

/**
 * 根据手机号登录
 *
 * <p>
 * Stub form of the action; its chained calls have no effect.
 */

public class PhoneLoginActionStub extends PhoneLoginActionBase {
    /**
     * These overrides return this without touching the base state, so container, transaction
     * method and back stack never change.
     */
    @Override
    public PhoneLoginActionStub container(int container) {
        return this;
    }

    @Override
    public PhoneLoginActionStub replace() {
        return this;
    }

    @Override
    public PhoneLoginActionStub add() {
        return this;
    }

    public static boolean Started = true;
    protected static Runnable $Started;

    public void fire() {

    }

    public static Runnable Started() {
        return $Started;
    }

    @Override
    public PhoneLoginActionStub addToBackStack() {
        return this;
    }
}
