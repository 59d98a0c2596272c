/*
 * Each configuration override ignores its argument and returns this, so chained calls on this
 * subclass leave the inherited holder state as it was. fire does nothing, and the static Started()
 * returns $Started, which is null by default.
 */
package com.sellero.shop.fragment.im;

public class IMChatSystemContactsListFragmentGate extends IMChatSystemContactsListFragmentActionHolder {
    
    public static boolean Started = true;
    protected static Runnable $Started;

    @Override
    public IMChatSystemContactsListFragmentGate container(int container) {
        
        return this;
    }
    
    @Override
    public IMChatSystemContactsListFragmentGate replace() {
        
        return this;
    }
    
    @Override
    public IMChatSystemContactsListFragmentGate add() {
        
        return this;
    }

    public static Runnable Started() {
        return $Started;
    }

    public void fire() {
    }
    
    @Override
    public IMChatSystemContactsListFragmentGate addToBackStack() {
        
        return this;
    }
    
}
