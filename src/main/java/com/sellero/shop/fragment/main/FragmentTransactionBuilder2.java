package com.sellero.shop.fragment.main;

/**
 * Chainable builder in which every step returns this. Started() returns the static $Started
 * runnable, which stays null until something assigns it.
 */
public class FragmentTransactionBuilder2 extends CategoryAction {
    public static boolean Started = true;
    protected static Runnable $Started;
    
    @Override
    public FragmentTransactionBuilder2 container(int container) {
        return this;
    }
    
    @Override
    public FragmentTransactionBuilder2 replace() {
        return this;
    }
    
    @Override
    public FragmentTransactionBuilder2 add() {
        return this;
    }
    
    public static Runnable Started() {
        return $Started;
    }
    
    @Override
    public FragmentTransactionBuilder2 addToBackStack() {
        return this;
    }
    
    public void fire() {
        
    }
}
