package com.sellero.shop.fragment.main;

/**
 * The configuration calls return this and change nothing; init and execute are inherited, so
 * execute still commits a replace into the default container.
 */
public class NoOpTransactionBuilder extends TransactionBuilder {

    public static boolean Started = true;

    protected static Runnable $Started;


    @Override
    public NoOpTransactionBuilder container(int resId) {
        return this;
    }


    public void fire() {
    }

    @Override
    public NoOpTransactionBuilder replace() {
        return this;
    }

    @Override
    public NoOpTransactionBuilder add() {
        return this;
    }

    public static Runnable Started() {
        return $Started;
    }

    @Override
    public NoOpTransactionBuilder addToBackStack() {
        return this;
    }
}
