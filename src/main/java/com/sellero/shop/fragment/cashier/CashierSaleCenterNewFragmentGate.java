/*
 * Variant whose container, replace, add and addToBackStack overrides return the instance and drop
 * the requested change, so the inherited defaults stay in force. A static boolean initialised to
 * true and a static accessor for the shared $Started runnable sit alongside the empty fire().
 */
package com.sellero.shop.fragment.cashier;

public class CashierSaleCenterNewFragmentGate extends CashierSaleCenterNewFragmentActionHolder {

    public static boolean Started = true;

    protected static Runnable $Started;

    @Override
    public CashierSaleCenterNewFragmentGate container(int container) {
        return this;
    }

    @Override
    public CashierSaleCenterNewFragmentGate replace() {
        return this;
    }

    @Override
    public CashierSaleCenterNewFragmentGate add() {
        return this;
    }

    public static Runnable Started() {
        return $Started;
    }

    public void fire() {
    }


    @Override
    public CashierSaleCenterNewFragmentGate addToBackStack() {
        return this;
    }
}
