package com.sellero.shop.fragment.main;

/**
 * Configuration methods, including title, return this and change nothing. init, build and execute
 * are inherited, so execute still commits with the defaults.
 */
public class NoOpUserCodeLauncher extends UserCodeFragmentLauncher {

    public static boolean Started = true;
    protected static Runnable $Started;

    @Override
    public NoOpUserCodeLauncher container(int container) {
        return this;
    }

    @Override
    public NoOpUserCodeLauncher replace() {
        return this;
    }

    @Override
    public NoOpUserCodeLauncher add() {
        return this;
    }

    public static Runnable Started() {
        return $Started;
    }

    @Override
    public NoOpUserCodeLauncher addToBackStack() {
        return this;
    }

    @Override
    public NoOpUserCodeLauncher title(java.lang.String title) {
        return this;
    }

    public void fire() {

    }
}
