/*
 * Extends the Logo action holder with static flags and static callbacks that the accessors hand
 * back; its withResult overrides return this and fire does nothing.
 */
package com.sellero.shop.activity;

import com.ixrilix.declex.api.action.runnable.OnActivityResultRunnable;

/**
 * withResult returns this without touching a builder.
 */
public class LogoActivityGate
    extends LogoActivityActionHolder
{

    /**
     * Both flags start true, and nothing in this class reads or changes them.
     */
    public static boolean Done = true;
    public static boolean OnResult = true;

    protected static Runnable $Done;

    public static Runnable Done() {
        // Returns the static field exactly as it is.
        return $Done;
    }

    /**
     * Like $Done, this stays null until something assigns it.
     */
    protected static OnActivityResultRunnable $OnResult;

    public static OnActivityResultRunnable OnResult() {
        return $OnResult;
    }

    @Override
    public LogoActivityGate withResult(int resultCode) {
        return this;
    }

    @Override
    public LogoActivityGate withResult() {
        return this;
    }

    public void fire() {
    }

}
