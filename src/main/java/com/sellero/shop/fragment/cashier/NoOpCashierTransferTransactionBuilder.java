package com.sellero.shop.fragment.cashier;

/**
 * Chaining setters return this and ignore their arguments. fire does nothing.
 */
public class NoOpCashierTransferTransactionBuilder extends CashierTransferTransactionBuilder {

    public static boolean Started = true;

    /**
     * Started() returns this as stored: null until assigned.
     */
    protected static Runnable $Started;

    @Override
    public NoOpCashierTransferTransactionBuilder container(int container) {
        return this;
    }

    @Override
    public NoOpCashierTransferTransactionBuilder replace() {
        return this;
    }

    @Override
    public NoOpCashierTransferTransactionBuilder add() {
        return this;
    }

    public static Runnable Started() {
        return $Started;
    }

    public void fire() {
    }


    @Override
    public NoOpCashierTransferTransactionBuilder addToBackStack() {
        return this;
    }
}
