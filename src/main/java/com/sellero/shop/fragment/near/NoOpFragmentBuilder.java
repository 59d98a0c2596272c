package com.sellero.shop.fragment.near;

/**
 * Fluent steps return this and record no container, mode, back-stack entry or argument; init and
 * execute are inherited unchanged.
 */
public class NoOpFragmentBuilder extends FragmentBuilder {
    public static boolean Started = true;

    protected static Runnable $Started;

    @Override
    public NoOpFragmentBuilder container(int container) {
        return this;
    }

    @Override
    public NoOpFragmentBuilder replace() {
        return this;
    }

    @Override
    public NoOpFragmentBuilder add() {
        return this;
    }

    public void fire() {
    }

    /**
     * Returns the static $Started, which this class never assigns.
     */
    public static Runnable Started() {
        return $Started;
    }
    
    @Override
    public NoOpFragmentBuilder addToBackStack() {
        return this;
    }
    
    @Override
    public NoOpFragmentBuilder title(String title) {
        return this;
    }

    @Override
    public NoOpFragmentBuilder cid(String cid){
        return this;
    }
    @Override
    public NoOpFragmentBuilder type(String type){
        return this;
    }

}
