/*
 * Subclass of the cart action holder whose container, replace, add, addToBackStack and showBack
 * each just return this, typed as the gate, without storing their argument, so the holder's own
 * settings stay as they were. It also keeps a public static Started flag set to true, a static
 * runnable that Started() returns and is shared by all instances, and a fire method with an empty
 * body.
 */
package com.sellero.shop.fragment.cart;

public class ZixunMainFragmentGate extends ZixunMainFragmentActionHolder {


    public static boolean Started = true;
    protected static Runnable startedRunnable;

    public static Runnable Started() {
        return startedRunnable;
    }


    @Override
    public ZixunMainFragmentGate container(int containerId) {
        return this;
    }


    @Override
    public ZixunMainFragmentGate replace() {
        return this;
    }

    @Override
    public ZixunMainFragmentGate add() {
        return this;
    }


    @Override
    public ZixunMainFragmentGate addToBackStack() {
        return this;
    }

    @Override
    public ZixunMainFragmentGate showBack(boolean b) {
        return this;
    }


    public void fire() {

    }
}
