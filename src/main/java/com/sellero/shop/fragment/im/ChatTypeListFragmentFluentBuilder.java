package com.sellero.shop.fragment.im;

/**
 * The overrides narrow the return type, so chained calls, including conversationType(), keep this
 * class. Java allows covariant return types.
 */
public class ChatTypeListFragmentFluentBuilder extends ChatTypeListFragmentBuilderBase {
    
    public static boolean Started = true;
    protected static Runnable $Started;

    @Override
    public ChatTypeListFragmentFluentBuilder container(int container) {
        
        return this;
    }
    
    @Override
    public ChatTypeListFragmentFluentBuilder replace() {
        
        return this;
    }
    
    @Override
    public ChatTypeListFragmentFluentBuilder add() {
        
        return this;
    }

    public static Runnable Started() {
        return $Started;
    }

    public void fire() {
    }
    
    @Override
    public ChatTypeListFragmentFluentBuilder addToBackStack() {
        
        return this;
    }
    
    @Override
    public ChatTypeListFragmentFluentBuilder conversationType(String conversationType) {
        
        return this;
    }
}
