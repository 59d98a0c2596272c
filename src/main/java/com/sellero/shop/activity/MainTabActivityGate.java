/*
 * Keeps static Done and OnResult flags, both starting true, and static callbacks that every gate
 * shares. fire has an empty body.
 */
package com.sellero.shop.activity;

import com.ixrilix.declex.api.action.runnable.OnActivityResultRunnable;

/**
 * Gate of Action.MainTabActivity: withResult returns this without touching a builder.
 */
public class MainTabActivityGate
    extends MainTabActivityActionHolder
{

    public static boolean Done = true;
    public static boolean OnResult = true;

    /**
     * Static and protected. Done() returns it, and it is null unless assigned.
     */
    protected static Runnable $Done;

    public static Runnable Done() {
        return $Done;
    }

    protected static OnActivityResultRunnable $OnResult;

    public static OnActivityResultRunnable OnResult() {
        return $OnResult;
    }

    @Override
    public MainTabActivityGate withResult(int resultCode) {
        return this;
    }

    @Override
    public MainTabActivityGate withResult() {
        return this;
    }

    public void fire() {
    }

}
