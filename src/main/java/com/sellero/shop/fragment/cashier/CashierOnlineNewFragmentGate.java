/*
 * Subclass whose container, replace, add and addToBackStack overrides return the instance without
 * touching parent state, so chained calls on it keep replace into R.id.container with no
 * back-stack entry. It adds a static flag initialised to true and a static accessor returning the
 * shared $Started runnable.
 */
package com.sellero.shop.fragment.cashier;

public class CashierOnlineNewFragmentGate extends CashierOnlineNewFragmentActionHolder {
    public static boolean Started = true;
    protected static Runnable $Started;

    @Override
    public CashierOnlineNewFragmentGate container(int container) {
        return this;
    }

    @Override
    public CashierOnlineNewFragmentGate replace() {
        return this;
    }

    @Override
    public CashierOnlineNewFragmentGate add() {
        return this;
    }

    public static Runnable Started() {
        return $Started;
    }

    @Override
    public CashierOnlineNewFragmentGate addToBackStack() {
        return this;
    }


    public void fire() {

    }
}
