package com.sellero.shop.fragment.codepay;

/**
 * Every chained setter returns this without changing any state. fire does nothing.
 */
public class NoOpFragmentAction extends FragmentAction {

    protected static Runnable $Started;
    /**
     * Started is always true here. $Started is never assigned in this class, so Started() returns
     * whatever a subclass stored.
     */
    public static boolean Started = true;

    @Override
    public NoOpFragmentAction container(int container) {
        return this;
    }

    @Override
    public NoOpFragmentAction replace() {
        return this;
    }

    @Override
    public NoOpFragmentAction add() {
        return this;
    }

    public static Runnable Started() {
        return $Started;
    }

    @Override
    public NoOpFragmentAction addToBackStack() {
        return this;
    }

    @Override
    public NoOpFragmentAction collectionid(java.lang.String collectionId) {
        return this;
    }

    @Override
    public NoOpFragmentAction from(java.lang.String from) {
        return this;
    }

    public void fire() {
        // No Operation
    }

}
