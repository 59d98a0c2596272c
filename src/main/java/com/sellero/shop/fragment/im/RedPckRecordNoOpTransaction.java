package com.sellero.shop.fragment.im;

/**
 * Chained setters are ignored and return this. init, build and execute are inherited unchanged.
 */
public class RedPckRecordNoOpTransaction extends RedPckRecordTransaction {

    /**
     * Static, so the value is shared by every instance.
     */
    public static boolean Started = true;
    protected static Runnable $Started;

    @Override
    public RedPckRecordNoOpTransaction container(int value) {
        return this;
    }

    @Override
    public RedPckRecordNoOpTransaction replace() {
        return this;
    }

    @Override
    public RedPckRecordNoOpTransaction add() {
        return this;
    }

    public void fire() {
    }

    public static Runnable Started() {
        return $Started;
    }

    @Override
    public RedPckRecordNoOpTransaction addToBackStack() {
        return this;
    }

}
