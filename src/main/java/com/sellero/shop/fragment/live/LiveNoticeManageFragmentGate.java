/*
 * Holder subclass whose fluent setters return this without changing the inherited container,
 * transaction method, back stack or area. A parent-style chain therefore leaves the defaults in
 * place. fire does nothing, and Started() returns the static startedCallback field.
 */
package com.sellero.shop.fragment.live;

public class LiveNoticeManageFragmentGate extends LiveNoticeManageFragmentActionHolder {

    protected static Runnable startedCallback;

    public static boolean Started = true;

    @Override
    public LiveNoticeManageFragmentGate container(int container) {
        return this;
    }

    public void fire() {
    }

    @Override
    public LiveNoticeManageFragmentGate replace() {
        return this;
    }

    @Override
    public LiveNoticeManageFragmentGate add() {
        return this;
    }

    public static Runnable Started() {
        return startedCallback;
    }

    @Override
    public LiveNoticeManageFragmentGate addToBackStack() { return this; }

    @Override
    public LiveNoticeManageFragmentGate area(String area) {
        return this;
    }
}
