package com.sellero.shop.fragment.search;

/**
 * Every chaining override returns this and keeps no argument, so calls can be chained in any order
 * without effect.
 */
public class FragmentChain extends SearchFragmentAction {
    protected static Runnable $Started;
    public static boolean Started = true;

    public static Runnable Started() {
        return $Started;
    }

    @Override
    public FragmentChain type(String type) {
        return this;
    }

    @Override
    public FragmentChain container(int containerId) {
        return this;
    }

    @Override
    public FragmentChain replace( ) {
        return this;
    }

    @Override
    public FragmentChain add( ) {
        return this;
    }

    @Override
    public FragmentChain addToBackStack() {
        return this;
    }

    public void fire() {

    }

    @Override
    public FragmentChain searchText(String searchText) {
        return this;
    }
}
