/*
 * Subclass of the action holder whose chaining methods return this without changing any state, so
 * settings made through it configure nothing, and fire() is empty. The static Started flag starts
 * as true, and the Started() method returns the static $Started runnable.
 */
package com.sellero.shop.fragment.im;

import com.sellero.shop.rpc.bean.IMSearchUserBean;

public class IMUserRemarkFragmentGate extends IMUserRemarkFragmentActionHolder {
    protected static Runnable $Started;
    public static boolean Started = true;

    public IMUserRemarkFragmentGate() {
    }

    @Override
    public IMUserRemarkFragmentGate container(int container) {
        return this;
    }

    @Override
    public IMUserRemarkFragmentGate replace() {
        return this;
    }

    @Override
    public IMUserRemarkFragmentGate add() {
        return this;
    }

    public static Runnable Started() {
        return $Started;
    }

    @Override
    public IMUserRemarkFragmentGate addToBackStack() {
        return this;
    }

    @Override
    public IMUserRemarkFragmentGate bean(IMSearchUserBean bean) {
        return this;
    }

    public void fire() {
    }
}
