package com.sellero.shop.fragment.order;

public class OrderWaitShopFragmentGate extends OrderWaitShopFragmentActionHolder {

    public static boolean Started = true;

    protected static Runnable $Started;

    public @Override OrderWaitShopFragmentGate container(int container) {
        return this;
    }

    public @Override OrderWaitShopFragmentGate replace() {
        return this;
    }

    public @Override OrderWaitShopFragmentGate add() {
        return this;
    }

    /**
     * Returns the static $Started runnable as it is stored; nothing in this class assigns it, and
     * the Started boolean is a separate flag.
     */
    public static Runnable Started() {
        return $Started;
    }

    @Override
    public OrderWaitShopFragmentGate addToBackStack() {
        return this;
    }

    public void fire() {
    }
  
}
