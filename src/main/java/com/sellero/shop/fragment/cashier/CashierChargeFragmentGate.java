/*
 * A holder subclass whose chaining setters return this without recording a container, transaction
 * method, back stack entry or multiple. It also exposes a static Started flag and a static
 * $Started runnable, read through Started().
 */
package com.sellero.shop.fragment.cashier;

public class CashierChargeFragmentGate extends CashierChargeFragmentActionHolder {

    @Override
    public CashierChargeFragmentGate container(int container) {
        return this;
    }

    @Override
    public CashierChargeFragmentGate replace() {
        return this;
    }

    @Override
    public CashierChargeFragmentGate add() {
        return this;
    }

    @Override
    public CashierChargeFragmentGate addToBackStack() {
        return this;
    }

    public static boolean Started = true;

    protected static Runnable $Started;

    public static Runnable Started() {
        return $Started;
    }

    public void fire() {
    }

    @Override
    public CashierChargeFragmentGate multiple(double multiple) {
        return this;
    }
}
