/*
 * Subclass of the AboutUs holder whose container, replace, add and addToBackStack overrides each
 * return this without calling super, so they change nothing. Started is a static flag set to true;
 * Started() returns $Started, which nothing here sets.
 */
package com.sellero.shop.fragment.main;

public class MainUserAboutUsFragmentGate extends MainUserAboutUsFragmentActionHolder {

    public static boolean Started = true;
    protected static Runnable $Started;

    @Override
    public MainUserAboutUsFragmentGate container(int container) {
        return this;
    }

    @Override
    public MainUserAboutUsFragmentGate replace() {
        return this;
    }

    @Override
    public MainUserAboutUsFragmentGate add() {
        return this;
    }

    public static Runnable Started() {
        return $Started;
    }

    @Override
    public MainUserAboutUsFragmentGate addToBackStack() {
        return this;
    }

    public void fire() {

    }
}
