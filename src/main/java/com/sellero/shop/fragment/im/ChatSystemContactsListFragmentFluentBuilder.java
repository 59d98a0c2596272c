package com.sellero.shop.fragment.im;

/**
 * The overrides narrow the return type, so chained calls keep this class. Java allows covariant
 * return types.
 */
public class ChatSystemContactsListFragmentFluentBuilder extends ChatSystemContactsListFragmentBuilderBase {
    
    public static boolean Started = true;
    protected static Runnable $Started;

    @Override
    public ChatSystemContactsListFragmentFluentBuilder container(int container) {
        
        return this;
    }
    
    @Override
    public ChatSystemContactsListFragmentFluentBuilder replace() {
        
        return this;
    }
    
    @Override
    public ChatSystemContactsListFragmentFluentBuilder add() {
        
        return this;
    }

    public static Runnable Started() {
        return $Started;
    }

    public void fire() {
    }
    
    @Override
    public ChatSystemContactsListFragmentFluentBuilder addToBackStack() {
        
        return this;
    }
    
}
