/*
 * User-add holder whose fluent setters and chat_id return itself without storing anything, so
 * chained calls keep the parent's defaults; fire does nothing.
 */
package com.sellero.shop.fragment.im;

public class IMGroupUserAddFragmentGate extends IMGroupUserAddFragmentActionHolder {
    public static boolean Started = true;
    protected static Runnable $Started;

    @Override
    public IMGroupUserAddFragmentGate container(int container) {
        return this;
    }

    @Override
    public IMGroupUserAddFragmentGate replace() {
        return this;
    }

    @Override
    public IMGroupUserAddFragmentGate add() {
        return this;
    }

    public void fire() {

    }

    /**
     * Returns the shared static $Started, which this class never assigns.
     */
    public static Runnable Started() {
        return $Started;
    }

    @Override
    public IMGroupUserAddFragmentGate addToBackStack() {
        return this;
    }

    @Override
    public IMGroupUserAddFragmentGate chat_id(String chatId) {
        return this;
    }
}
