/*
 * A container holder whose url, requestCode and withResult return the gate itself without touching
 * the builder, so chains on it work even while the builder is null. Its flags and callbacks are
 * static and shared by every gate.
 */
package com.sellero.shop.activity;

import com.ixrilix.declex.api.action.runnable.OnActivityResultRunnable;

public class ContainerActivityGate
    extends ContainerActivityActionHolder
{

    /**
     * Both flags start as true.
     */
    public static boolean Done = true;
    public static boolean OnResult = true;

    @Override
    public ContainerActivityGate url(String url) {
        return this;
    }

    @Override
    public ContainerActivityGate requestCode(int requestCode) {
        return this;
    }

    /**
     * Done() returns this shared value, which is null unless something assigns it.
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
    public ContainerActivityGate withResult(int resultCode) {
        return this;
    }

    @Override
    public ContainerActivityGate withResult() {
        return this;
    }

    public void fire() {
    }

}
