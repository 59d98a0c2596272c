/*
 * Gate subclass of the nickname action holder whose chain methods, defaultNickName included,
 * return this typed as the gate without forwarding to the base holder. Settings made through it
 * therefore never reach the inherited state. Started() returns the static $Started runnable.
 */
package com.sellero.shop.fragment;

public class SetNickNameFragmentGate extends SetNickNameFragmentActionHolder {
    public static boolean Started = true;
    
    protected static Runnable $Started;
    
    public void fire() {
        
    }
    
    public static Runnable Started() {
        return $Started;
    }
    
    @Override
    public SetNickNameFragmentGate container(int resViewId) {
        return this;
    }
    
    @Override
    public SetNickNameFragmentGate replace() {
        return this;
    }
    
    @Override
    public SetNickNameFragmentGate add() {
        return this;
    }
    
    @Override
    public SetNickNameFragmentGate addToBackStack() {
        return this;
    }
    
    @Override
    public SetNickNameFragmentGate defaultNickName(java.lang.String defaultNickName) {
        return this;
    }
    
}
