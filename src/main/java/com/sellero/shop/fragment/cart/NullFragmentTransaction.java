package com.sellero.shop.fragment.cart;

public class NullFragmentTransaction extends ZixunMainTransactionHelper {


    public static boolean Started = true;
    protected static Runnable startedRunnable;

    public static Runnable Started() {
        return startedRunnable;
    }


    /**
     * Every builder step ignores its argument and returns this, so call chains keep working while
     * no fragment is changed.
     */
    @Override
    public NullFragmentTransaction container(int containerId) {
        return this;
    }


    @Override
    public NullFragmentTransaction replace() {
        return this;
    }

    @Override
    public NullFragmentTransaction add() {
        return this;
    }


    @Override
    public NullFragmentTransaction addToBackStack() {
        return this;
    }

    @Override
    public NullFragmentTransaction showBack(boolean b) {
        return this;
    }


    public void fire() {

    }
}
