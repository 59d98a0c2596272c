/*
 * Subclass of the leisure holder whose container, add, replace, addToBackStack and argument
 * overrides each return this, leaving the inherited settings untouched; init, build and execute
 * still come from the parent. The static Started flag and $Started runnable are shared by every
 * instance, Started() returns that runnable, and fire is empty.
 */
package com.sellero.shop.fragment.near;

public class NearLeisureEntertainmentFragmentGate extends NearLeisureEntertainmentFragmentActionHolder {
    public static boolean Started = true;

    protected static Runnable $Started;

    @Override
    public NearLeisureEntertainmentFragmentGate container(int container) {
        return this;
    }

    @Override
    public NearLeisureEntertainmentFragmentGate replace() {
        return this;
    }

    @Override
    public NearLeisureEntertainmentFragmentGate add() {
        return this;
    }

    public void fire() {
    }

    public static Runnable Started() {
        return $Started;
    }
    
    @Override
    public NearLeisureEntertainmentFragmentGate addToBackStack() {
        return this;
    }
    
    @Override
    public NearLeisureEntertainmentFragmentGate title(String title) {
        return this;
    }

    @Override
    public NearLeisureEntertainmentFragmentGate cid(String cid){
        return this;
    }
    @Override
    public NearLeisureEntertainmentFragmentGate type(String type){
        return this;
    }

}
