/*
 * Subclass of the action holder whose chain methods return the same instance, typed as the gate,
 * without touching the builder, container or transaction. Its fire method has an empty body.
 */
package com.sellero.shop.fragment.pay;

public class PayOrderFragmentGate
    extends PayOrderFragmentActionHolder
{

    /**
     * Static, so one value is shared by every instance; Started() returns it unchanged, and it
     * stays null until something assigns it.
     */
    protected static Runnable $Started;

    public static boolean Started = true;

    public static Runnable Started() {
        return $Started;
    }

    @Override
    public PayOrderFragmentGate container(int containerViewId) {

        return this;
    }

    @Override
    public PayOrderFragmentGate replace() {

        return this;
    }

    @Override
    public PayOrderFragmentGate add() {

        return this;
    }

    @Override
    public PayOrderFragmentGate addToBackStack() {

        return this;
    }

    @Override
    public PayOrderFragmentGate order_sn(String orderSn) {

        return this;
    }

    @Override
    public PayOrderFragmentGate pay_amount(String payAmount) {

        return this;
    }

    @Override
    public PayOrderFragmentGate type(String type) {

        return this;
    }

    @Override
    public PayOrderFragmentGate order_id(String order_id) {

        return this;
    }

    public void fire() {

    }

}
