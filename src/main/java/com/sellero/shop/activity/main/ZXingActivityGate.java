/*
 * Fits into the ZXingActivityAction_ builder chain without acting: the overridden chain methods
 * return this unchanged, fire() has an empty body, and the static Done() and OnResult() accessors
 * return the shared $Done and $OnResult fields.
 */
package com.sellero.shop.activity.main;

import com.ixrilix.declex.api.action.runnable.OnActivityResultRunnable;

public class ZXingActivityGate
    extends ZXingActivityAction_
{

    public static boolean Done = true;
    public static boolean OnResult = true;
    protected static Runnable $Done;
    protected static OnActivityResultRunnable $OnResult;

    /**
     * Ignores the flag and returns this, so a chained call keeps the same gate object.
     */
    @Override
    public ZXingActivityGate isShowQRCode(boolean isShowQRCode) {
        return this;
    }

    public static Runnable Done() {
        return $Done;
    }

    public static OnActivityResultRunnable OnResult() {
        return $OnResult;
    }

    public void fire() {
    }

    @Override
    public ZXingActivityGate withResult(int requestCode) {
        return this;
    }

    @Override
    public ZXingActivityGate withResult() {
        return this;
    }

}
