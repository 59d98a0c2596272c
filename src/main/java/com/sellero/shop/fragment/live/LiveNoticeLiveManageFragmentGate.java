/*
 * Every chained setter, area included, returns this and drops its argument, so nothing is recorded
 * for a later commit. fire is empty, and the static Started() returns $Started, which is distinct
 * from the boolean field named Started.
 */
package com.sellero.shop.fragment.live;

public class LiveNoticeLiveManageFragmentGate  extends LiveNoticeLiveManageFragmentActionHolder{
    protected static Runnable $Started;

    public static Runnable Started() {
        return $Started;
    }

    public static boolean Started = true;

    @Override
    public LiveNoticeLiveManageFragmentGate container(int containerViewId) {
        return this;
    }

    @Override
    public LiveNoticeLiveManageFragmentGate replace() {
        return this;
    }

    @Override
    public LiveNoticeLiveManageFragmentGate add() {
        return this;
    }

    @Override
    public LiveNoticeLiveManageFragmentGate addToBackStack() {
        return this;
    }

    @Override
    public LiveNoticeLiveManageFragmentGate area(String area) {
        return this;
    }

    public void fire() {

    }

}
