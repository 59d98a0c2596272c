/*
 * Holder variant that keeps the chain but discards every setting. Each setter returns this
 * unchanged, fire does nothing, Started stays true, and Started() returns $Started, which nothing
 * here assigns.
 */
package com.sellero.shop.fragment.live;

public class LiveContainFragmentGate extends LiveContainFragmentActionHolder {
    protected static Runnable $Started;

    public static boolean Started = true;

    public void fire() {
    }

    @Override
    public LiveContainFragmentGate container(int container) {
        return this;
    }
    @Override
    public LiveContainFragmentGate replace() {
        return this;
    }
    @Override
    public LiveContainFragmentGate add() {
        return this;
    }
    
    public static Runnable Started() {
        return $Started;
    }

    @Override
    public LiveContainFragmentGate addToBackStack() {
        return this;
    }
    /**
     * The live id and the anchor flag never reach the builder through this type.
     */
    @Override
    public LiveContainFragmentGate liveid(String id) {
        return this;
    }
    @Override
    public LiveContainFragmentGate isAnchor(boolean value) {
        return this;
    }
}
