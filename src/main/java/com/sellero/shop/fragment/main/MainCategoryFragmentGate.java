/*
 * Subclass of MainCategoryFragmentActionHolder whose container, replace, add and addToBackStack
 * overrides return this without changing any state. It adds a static Started flag and a static
 * accessor for the $Started runnable.
 */
package com.sellero.shop.fragment.main;

public class MainCategoryFragmentGate extends MainCategoryFragmentActionHolder {
    public static boolean Started = true;
    protected static Runnable $Started;
    
    @Override
    public MainCategoryFragmentGate container(int container) {
        return this;
    }
    
    @Override
    public MainCategoryFragmentGate replace() {
        return this;
    }
    
    @Override
    public MainCategoryFragmentGate add() {
        return this;
    }
    
    public static Runnable Started() {
        return $Started;
    }
    
    @Override
    public MainCategoryFragmentGate addToBackStack() {
        return this;
    }
    
    public void fire() {
        
    }
}
