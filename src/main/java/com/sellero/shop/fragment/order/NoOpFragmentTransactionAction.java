package com.sellero.shop.fragment.order;

/**
 * The setters ignore their arguments and return this. Chains keep compiling but never change the
 * container, the method or the back stack.
 */
public class NoOpFragmentTransactionAction extends FragmentTransactionAction {

    @Override
    public NoOpFragmentTransactionAction container(int newContainer) {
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

    @Override
    public NoOpFragmentTransactionAction addToBackStack() {
        return this;
    }

    protected static Runnable $Started;

    public static boolean Started = true;

    public void fire() {
    }

    public static Runnable Started() {
        return $Started;
    }

}
