package com.sellero.shop.fragment.login;

/**
 * 绑定手机号界面
 *
 * <p>
 * Stub form of the action; its chained calls have no effect.
 */

public class UserLoginBindPhoneFragmentGate extends UserLoginBindPhoneFragmentActionHolder {
    /**
     * The covariant return type keeps chained calls typed as the gate.
     */
    @Override
    public UserLoginBindPhoneFragmentGate container(int container) {
        return this;
    }

    @Override
    public UserLoginBindPhoneFragmentGate replace() {
        return this;
    }

    @Override
    public UserLoginBindPhoneFragmentGate add() {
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
    public UserLoginBindPhoneFragmentGate addToBackStack() {
        return this;
    }
}
