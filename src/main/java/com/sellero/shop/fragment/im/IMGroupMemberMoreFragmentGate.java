/*
 * Member-more holder whose fluent setters return itself without recording anything, so container,
 * mode, back stack and chat id keep their defaults; fire does nothing.
 */
package com.sellero.shop.fragment.im;

public class IMGroupMemberMoreFragmentGate extends IMGroupMemberMoreFragmentActionHolder {
    public static boolean Started = true;

    @Override
    public IMGroupMemberMoreFragmentGate container(int containerId) {
        return this;
    }

    @Override
    public IMGroupMemberMoreFragmentGate replace() {
        return this;
    }

    @Override
    public IMGroupMemberMoreFragmentGate add() {
        return this;
    }

    protected static Runnable $Started;

    /**
     * Returns the shared static $Started, which this class never assigns.
     */
    public static Runnable Started() {
        return $Started;
    }

    public void fire() {
        // Nothing to do
    }

    @Override
    public IMGroupMemberMoreFragmentGate addToBackStack() {
        return this;
    }

    @Override
    public IMGroupMemberMoreFragmentGate chat_id(String value) {
        return this;
    }
}
