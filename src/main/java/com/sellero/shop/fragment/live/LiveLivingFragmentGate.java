/*
 * Holder subclass whose container, replace, add, addToBackStack, data and liveid overrides ignore
 * their argument. If init and execute are run on it, the inherited defaults stay in force:
 * container R.id.container, replace mode, no back stack and no fragment arguments.
 */
package com.sellero.shop.fragment.live;

import com.sellero.shop.rpc.bean.LiveJoinBean;

/**
 * Launcher whose configuration methods do nothing and return itself.
 */
public class LiveLivingFragmentGate extends LiveLivingFragmentActionHolder {

    protected static Runnable $Started;

    /**
     * Static, and separate from the parent's private Started runnable.
     */
    public static boolean Started = true;

    @Override
    public LiveLivingFragmentGate container(int container) { return this; }
    @Override
    public LiveLivingFragmentGate replace() { return this; }
    @Override
    public LiveLivingFragmentGate add() { return this; }
    public static Runnable Started() { return $Started; }
    public void fire() { }


    @Override
    public LiveLivingFragmentGate addToBackStack() {
        return this;
    }

    @Override
    public LiveLivingFragmentGate data(LiveJoinBean liveJoinBean) {
        return this;
    }

    @Override
    public LiveLivingFragmentGate liveid(String liveid) {
        return this;
    }
}
