package com.sellero.shop.fragment.order;

/**
 * These overrides change no state and only return this, so chained calls have no effect, and fire
 * does nothing.
 */
public class OrderWaitShopFragmentActionStub extends OrderWaitShopFragmentAction {

    /**
     * Always true; Started() returns $Started.
     */
    public static boolean Started = true;

    protected static Runnable $Started;

    public @Override OrderWaitShopFragmentActionStub container(int container) {
        return this;
    }

    public @Override OrderWaitShopFragmentActionStub replace() {
        return this;
    }

    public @Override OrderWaitShopFragmentActionStub add() {
        return this;
    }

    public static Runnable Started() {
        return $Started;
    }

    @Override
    public OrderWaitShopFragmentActionStub addToBackStack() {
        return this;
    }

    public void fire() {
    }
  
}
