/*
 * Holder whose chained setters only return this, without touching builder or transaction, so they
 * work even before init. fire does nothing. Started() returns the static $Started runnable, which
 * is null until something assigns it.
 */
package com.sellero.shop.fragment.codepay;

public class WalletPayFragmentGate extends WalletPayFragmentActionHolder {

    protected static Runnable $Started;
    public static boolean Started = true;

    @Override
    public WalletPayFragmentGate container(int container) {
        return this;
    }

    @Override
    public WalletPayFragmentGate replace() {
        return this;
    }

    @Override
    public WalletPayFragmentGate add() {
        return this;
    }

    public static Runnable Started() {
        return $Started;
    }

    @Override
    public WalletPayFragmentGate addToBackStack() {
        return this;
    }

    @Override
    public WalletPayFragmentGate collectionid(java.lang.String collectionId) {
        return this;
    }

    @Override
    public WalletPayFragmentGate from(java.lang.String from) {
        return this;
    }

    public void fire() {
        // No Operation
    }

}
