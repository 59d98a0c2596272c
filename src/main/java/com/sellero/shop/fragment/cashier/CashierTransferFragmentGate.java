/*
 * Subclass whose container, replace, add and addToBackStack overrides return the instance without
 * changing the parent state, so the chain keeps replace into R.id.container with no back-stack
 * entry. It also holds a static flag set to true and a static accessor for the shared $Started
 * runnable.
 */
package com.sellero.shop.fragment.cashier;

public class CashierTransferFragmentGate extends CashierTransferFragmentActionHolder {

    public static boolean Started = true;

    protected static Runnable $Started;

    @Override
    public CashierTransferFragmentGate container(int container) {
        return this;
    }

    @Override
    public CashierTransferFragmentGate replace() {
        return this;
    }

    @Override
    public CashierTransferFragmentGate add() {
        return this;
    }

    public static Runnable Started() {
        return $Started;
    }

    public void fire() {
    }


    @Override
    public CashierTransferFragmentGate addToBackStack() {
        return this;
    }
}
