package com.sellero.shop.fragment.live;

/**
 * The chain methods return this and change no state. init, build and execute are inherited
 * unchanged.
 */
public class NoOpFragmentBuilder2 extends FragmentBuilder {
    public static boolean Started = true;
    protected static Runnable $Started;

    public NoOpFragmentBuilder2 container(int container) {
        return this;
    }

    public NoOpFragmentBuilder2 replace() {
        return this;
    }

    public NoOpFragmentBuilder2 add() {
        return this;
    }

    public void fire() {
    }

    /**
     * Returns $Started, which this class never assigns.
     */
    public static Runnable Started() {
        return $Started;
    }

    public NoOpFragmentBuilder2 addToBackStack() {
        return this;
    }

    public NoOpFragmentBuilder2 area(String area) {
        return this;
    }
}
