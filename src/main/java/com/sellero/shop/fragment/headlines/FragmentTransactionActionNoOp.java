package com.sellero.shop.fragment.headlines;

/**
 * Variant whose fluent setters ignore their arguments and return itself, so chained calls change
 * nothing.
 */
public class FragmentTransactionActionNoOp
        extends FragmentTransactionAction {
    protected static Runnable $Started;
    public static boolean Started = true;

    @Override
    public FragmentTransactionActionNoOp container(int container) {
        return this;
    }

    @Override
    public FragmentTransactionActionNoOp replace() {
        return this;
    }

    @Override
    public FragmentTransactionActionNoOp add() {
        return this;
    }

    public static Runnable Started() {
        return $Started;
    }

    public void fire() {
    }

    @Override
    public FragmentTransactionActionNoOp addToBackStack() {
        return this;
    }
}
