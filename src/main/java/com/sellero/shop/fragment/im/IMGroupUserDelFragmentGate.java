/*
 * User-delete holder whose container, replace, add, addToBackStack and chat_id return itself and
 * store nothing, so a chain on it keeps the parent's defaults.
 */
package com.sellero.shop.fragment.im;

/**
 * A blank implementation of
 * {@link IMGroupUserDelFragmentActionHolder}
 */
public class IMGroupUserDelFragmentGate extends IMGroupUserDelFragmentActionHolder {
    public static boolean Started = true;

    @Override
    public IMGroupUserDelFragmentGate container(int container_id) {
        return this;
    }

    @Override
    public IMGroupUserDelFragmentGate replace() {
        return this;
    }

    @Override
    public IMGroupUserDelFragmentGate add() {
        return this;
    }

    protected static Runnable $Started;

    /**
     * Returns the shared static $Started, which this class never assigns.
     */
    public static Runnable Started() {
        return $Started;
    }

    @Override
    public IMGroupUserDelFragmentGate addToBackStack() {
        return this;
    }

    @Override
    public IMGroupUserDelFragmentGate chat_id(String chatId) {
        return this;
    }

    public void fire() {
        //Do Nothing
    }
}
