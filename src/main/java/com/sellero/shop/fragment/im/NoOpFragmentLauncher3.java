package com.sellero.shop.fragment.im;

/**
 * Configuration calls are accepted and discarded. init, build and execute are inherited unchanged,
 * so a launch still uses the default container and replace.
 */
public class NoOpFragmentLauncher3 extends FragmentLauncher3 {
    public static boolean Started = true;
    protected static Runnable $Started;

    public void fire() {
    }

    @Override
    public NoOpFragmentLauncher3 container(int container) {
        return this;
    }


    @Override
    public NoOpFragmentLauncher3 replace() {
        return this;
    }


    @Override
    public NoOpFragmentLauncher3 add() {
        return this;
    }


    public static Runnable Started() {
        return $Started;
    }

    @Override
    public NoOpFragmentLauncher3 addToBackStack() {
        return this;
    }


    @Override
    public NoOpFragmentLauncher3 chat_id(String chatId) {
        return this;
    }
}
