/*
 * Stubs out the fragment transaction steps of its action holder: container, replace, add and
 * addToBackStack each return this unchanged and fire does nothing, so call chains run without
 * effect; Started() exposes the static startedRunnable.
 */
package com.sellero.shop.fragment.im;

public class SetTestNumBeforeSetPwdFragmentGate extends SetTestNumBeforeSetPwdFragmentActionHolder {
    public static boolean Started = true;

    protected static Runnable startedRunnable;

    @Override
    public SetTestNumBeforeSetPwdFragmentGate container(int id) {
        return this;
    }

    @Override
    public SetTestNumBeforeSetPwdFragmentGate replace() {
        return this;
    }

    public void fire() {}

    @Override
    public SetTestNumBeforeSetPwdFragmentGate add() {
        return this;
    }

    public static Runnable Started() {
        return startedRunnable;
    }

    @Override
    public SetTestNumBeforeSetPwdFragmentGate addToBackStack() {
        return this;
    }

}
