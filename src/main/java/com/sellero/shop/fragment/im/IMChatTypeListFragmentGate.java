/*
 * container, replace, add, addToBackStack and conversationType are overridden to discard their
 * argument and return this, so none of them changes the inherited builder or transaction settings.
 * fire is empty, and the static Started() returns $Started, which is null unless something assigns
 * it.
 */
package com.sellero.shop.fragment.im;

public class IMChatTypeListFragmentGate extends IMChatTypeListFragmentActionHolder {
    
    public static boolean Started = true;
    protected static Runnable $Started;

    @Override
    public IMChatTypeListFragmentGate container(int container) {
        
        return this;
    }
    
    @Override
    public IMChatTypeListFragmentGate replace() {
        
        return this;
    }
    
    @Override
    public IMChatTypeListFragmentGate add() {
        
        return this;
    }

    public static Runnable Started() {
        return $Started;
    }

    public void fire() {
    }
    
    @Override
    public IMChatTypeListFragmentGate addToBackStack() {
        
        return this;
    }
    
    @Override
    public IMChatTypeListFragmentGate conversationType(String conversationType) {
        
        return this;
    }
}
