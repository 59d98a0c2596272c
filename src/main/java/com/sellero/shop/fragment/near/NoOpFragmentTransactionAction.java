package com.sellero.shop.fragment.near;

/**
 * Every setter override ignores its argument and returns this. init, build and execute are
 * inherited unchanged.
 */
public class NoOpFragmentTransactionAction extends FragmentTransactionAction {

    /**
     * Started() returns $Started, which nothing in this class assigns.
     */
    public static boolean Started = true;

    protected static Runnable $Started;

    @Override
    public NoOpFragmentTransactionAction container(int containerId) {
        return this;
    }

    @Override
    public NoOpFragmentTransactionAction replace() {
        return this;
    }

    @Override
    public NoOpFragmentTransactionAction add() {
        return this;
    }

    public void fire() {
    }

    public static Runnable Started() {
        return $Started;
    }

    @Override
    public NoOpFragmentTransactionAction addToBackStack() {
        return this;
    }

    @Override
    public NoOpFragmentTransactionAction title(String title) {
        return this;
    }

    @Override
    public NoOpFragmentTransactionAction cid(String cid) {
        return this;
    }

    @Override
    public NoOpFragmentTransactionAction type(String type) {
        return this;
    }
}
