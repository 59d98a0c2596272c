package com.sellero.shop.fragment.cashier;

/**
 * Chaining setters return this and ignore their arguments. fire does nothing.
 */
public class NoOpCashierSaleCenterTransactionBuilder extends CashierSaleCenterTransactionBuilder {

    public static boolean Started = true;

    /**
     * Started() returns this as stored: null until assigned.
     */
    protected static Runnable $Started;

    @Override
    public NoOpCashierSaleCenterTransactionBuilder container(int container) {
        return this;
    }

    @Override
    public NoOpCashierSaleCenterTransactionBuilder replace() {
        return this;
    }

    @Override
    public NoOpCashierSaleCenterTransactionBuilder add() {
        return this;
    }

    public static Runnable Started() {
        return $Started;
    }

    public void fire() {
    }


    @Override
    public NoOpCashierSaleCenterTransactionBuilder addToBackStack() {
        return this;
    }
}
