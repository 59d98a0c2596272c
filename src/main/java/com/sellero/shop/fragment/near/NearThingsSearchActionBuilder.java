package com.sellero.shop.fragment.near;

/**
 * Every chained override returns this and keeps none of its arguments, and fire() does nothing, so
 * calls through this type change no state.
 */
public class NearThingsSearchActionBuilder extends NearThingsSearchResultAction {
    protected static Runnable $Started;
    public static boolean Started = true;


    @Override
    public NearThingsSearchActionBuilder container(final int containerId) {
        return NearThingsSearchActionBuilder.this;
    }

    @Override
    public NearThingsSearchActionBuilder replace() {
        return NearThingsSearchActionBuilder.this;
    }

    @Override
    public NearThingsSearchActionBuilder add() {
        return NearThingsSearchActionBuilder.this;
    }

    /**
     * Returns whatever $Started holds; nothing in this class assigns it.
     */
    public static Runnable Started() {
        return $Started;
    }

    @Override
    public NearThingsSearchActionBuilder addToBackStack() {
        return NearThingsSearchActionBuilder.this;
    }


    @Override
    public NearThingsSearchActionBuilder searchKey(final String searchKey) {
        return NearThingsSearchActionBuilder.this;
    }

    public void fire() {
    }
}
