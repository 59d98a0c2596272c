/*
 * Keeps the parent's fluent signatures, but each chain method returns itself without calling the
 * parent, so no container, method, back-stack setting or argument is recorded. The static $Started
 * holds a callback that Started() returns, while the static boolean Started is a separate value
 * with the same name.
 */
package com.sellero.shop.fragment.pay;

public class PayOrderResultFragmentGate
    extends PayOrderResultFragmentActionHolder
{

    protected static Runnable $Started;

    public static boolean Started = true;

    public static Runnable Started() {
        return $Started;
    }

    @Override
    public PayOrderResultFragmentGate container(int containerViewId) {

        return this;
    }

    @Override
    public PayOrderResultFragmentGate replace() {

        return this;
    }

    @Override
    public PayOrderResultFragmentGate add() {

        return this;
    }

    @Override
    public PayOrderResultFragmentGate addToBackStack() {

        return this;
    }

    @Override
    public PayOrderResultFragmentGate title(String title) {

        return this;
    }

    @Override
    public PayOrderResultFragmentGate result(String result) {

        return this;
    }

    @Override
    public PayOrderResultFragmentGate orderNo(String orderNo) {

        return this;
    }

    public void fire() {

    }

}
