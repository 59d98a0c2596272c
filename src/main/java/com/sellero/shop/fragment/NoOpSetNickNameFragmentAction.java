package com.sellero.shop.fragment;

/**
 * Every override returns this without recording its argument, and fire does nothing.
 */
public class NoOpSetNickNameFragmentAction extends SetNickNameFragmentAction {
    public static boolean Started = true;
    
    protected static Runnable $Started;
    
    public void fire() {
        
    }
    
    /**
     * Returns null unless code outside this class assigns $Started.
     */
    public static Runnable Started() {
        return $Started;
    }
    
    @Override
    public NoOpSetNickNameFragmentAction container(int resViewId) {
        return this;
    }
    
    @Override
    public NoOpSetNickNameFragmentAction replace() {
        return this;
    }
    
    @Override
    public NoOpSetNickNameFragmentAction add() {
        return this;
    }
    
    @Override
    public NoOpSetNickNameFragmentAction addToBackStack() {
        return this;
    }
    
    @Override
    public NoOpSetNickNameFragmentAction defaultNickName(java.lang.String defaultNickName) {
        return this;
    }
    
}
