/*
 * Subclass whose fluent overrides return itself and record nothing, so the inherited container and
 * replace defaults stay; fire has an empty body.
 */
package com.sellero.shop.fragment.im;

public class IMChatFriendsListFragmentGate extends IMChatFriendsListFragmentActionHolder {

    public static boolean Started;
    protected static Runnable $Started;

    static {
        // The static block gives Started the value true when the class loads.
        Started = true;
    }

    public void fire() {
    }

    @Override
    public IMChatFriendsListFragmentGate container(int container) {
        return this;
    }

    @Override
    public IMChatFriendsListFragmentGate replace() {
        return this;
    }

    @Override
    public IMChatFriendsListFragmentGate add() {
        return this;
    }

    public static Runnable Started() {
        return $Started;
    }

    @Override
    public IMChatFriendsListFragmentGate addToBackStack() {
        return this;
    }
}
