package com.sellero.shop.fragment.near;

/**
 * Every chained setter returns this without storing anything, so chains still compile but have no
 * effect.
 */
public class NearFragmentNoOpBuilder extends NearFragmentActionBuilder {
    /**
     * Started is true from the start, and $Started is never assigned in this class.
     */
    public static boolean Started = true;
    protected static Runnable $Started;

    @Override
    public NearFragmentNoOpBuilder container(int id) {
        return this;
    }

    @Override
    public NearFragmentNoOpBuilder replace() {
        return this;
    }

    @Override
    public NearFragmentNoOpBuilder add() {
        return this;
    }

    public static Runnable Started() {
        return $Started;
    }

    @Override
    public NearFragmentNoOpBuilder addToBackStack() {
        return this;
    }

    @Override
    public NearFragmentNoOpBuilder cid(String cid) {
        return this;
    }

    @Override
    public NearFragmentNoOpBuilder type(String type) {
        return this;
    }

    @Override
    public NearFragmentNoOpBuilder title(String title) {
        return this;
    }

    public void fire() {}
}
