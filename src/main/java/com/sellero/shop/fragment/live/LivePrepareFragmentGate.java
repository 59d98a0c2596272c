/*
 * Builder-style calls here have no effect: the container, replace, add and addToBackStack
 * overrides each return this instance unchanged, and fire does nothing.
 */
package com.sellero.shop.fragment.live;

public class LivePrepareFragmentGate extends LivePrepareFragmentActionHolder{

    public static boolean Started = true;

    protected static Runnable $Started;

    @Override
    public LivePrepareFragmentGate container (int container) {
        return this;
    }

    @Override
    public LivePrepareFragmentGate replace () {
        return this;
    }

    @Override
    public LivePrepareFragmentGate add() {
        return this;
    }

    public void fire(){

    }

    /**
     * Returns the static $Started field, which every instance shares; this class never assigns it.
     */
    public static Runnable Started(){
        return $Started;
    }

    @Override
    public LivePrepareFragmentGate addToBackStack() {
        return this;
    }
}
