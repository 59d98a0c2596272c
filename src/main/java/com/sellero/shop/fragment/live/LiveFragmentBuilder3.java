package com.sellero.shop.fragment.live;

public class LiveFragmentBuilder3  extends LiveNoticeLiveManageFragmentBuilder{
    protected static Runnable $Started;

    /**
     * Returns the static $Started runnable, which is a separate member from the boolean field
     * Started despite the shared name.
     */
    public static Runnable Started() {
        return $Started;
    }

    public static boolean Started = true;

    @Override
    public LiveFragmentBuilder3 container(int containerViewId) {
        return this;
    }

    @Override
    public LiveFragmentBuilder3 replace() {
        return this;
    }

    @Override
    public LiveFragmentBuilder3 add() {
        return this;
    }

    @Override
    public LiveFragmentBuilder3 addToBackStack() {
        return this;
    }

    @Override
    public LiveFragmentBuilder3 area(String area) {
        return this;
    }

    public void fire() {

    }

}
