package com.sellero.shop.fragment.near;

/**
 * Every chained call is accepted and ignored, and returns the same instance so that call chains
 * still compile.
 */
public class NoOpNearMapFragmentBuilder extends NearMapFragmentBuilder {
    @Override
    public NoOpNearMapFragmentBuilder container(int container) {
        return this;
    }

    @Override
    public NoOpNearMapFragmentBuilder replace() {
        return this;
    }

    @Override
    public NoOpNearMapFragmentBuilder add() {
        return this;
    }

    /**
     * Stays null unless assigned elsewhere, so Started() can return null.
     */
    protected static Runnable $Started;
    public static boolean Started = true;

    /**
     * Does nothing.
     */
    public void fire() {

    }

    public static Runnable Started() {
        return $Started;
    }

    @Override
    public NoOpNearMapFragmentBuilder addToBackStack() {
        return this;
    }

    @Override
    public NoOpNearMapFragmentBuilder cid(String cid) {
        return this;
    }

    @Override
    public NoOpNearMapFragmentBuilder type(String type) {
        return this;
    }

    @Override
    public NoOpNearMapFragmentBuilder data(String data) {
        return this;
    }
}
