package com.sellero.shop.fragment.live;

/**
 * Every fluent setter returns this without storing anything, so nothing reaches the builder or the
 * transaction.
 */
public class NoOpLiveContainAction extends LiveContainAction {
    protected static Runnable $Started;

    /**
     * Started starts as true, and nothing in this class assigns $Started.
     */
    public static boolean Started = true;

    public void fire() {
    }

    @Override
    public NoOpLiveContainAction container(int container) {
        return this;
    }
    @Override
    public NoOpLiveContainAction replace() {
        return this;
    }
    @Override
    public NoOpLiveContainAction add() {
        return this;
    }
    
    public static Runnable Started() {
        return $Started;
    }

    @Override
    public NoOpLiveContainAction addToBackStack() {
        return this;
    }
    @Override
    public NoOpLiveContainAction liveid(String id) {
        return this;
    }
    @Override
    public NoOpLiveContainAction isAnchor(boolean value) {
        return this;
    }
}
