package com.sellero.shop.fragment.pay;

/**
 * Every setter returns this without recording anything, and fire does nothing.
 */
public class PayOrderFragmentBuilderStub
    extends PayOrderFragmentBuilder
{

    /**
     * Nothing in this class assigns $Started, so Started() returns null unless it is set
     * elsewhere.
     */
    protected static Runnable $Started;

    /**
     * Always true here.
     */
    public static boolean Started = true;

    public static Runnable Started() {
        return $Started;
    }

    @Override
    public PayOrderFragmentBuilderStub container(int containerViewId) {

        return this;
    }

    @Override
    public PayOrderFragmentBuilderStub replace() {

        return this;
    }

    @Override
    public PayOrderFragmentBuilderStub add() {

        return this;
    }

    @Override
    public PayOrderFragmentBuilderStub addToBackStack() {

        return this;
    }

    @Override
    public PayOrderFragmentBuilderStub order_sn(String orderSn) {

        return this;
    }

    @Override
    public PayOrderFragmentBuilderStub pay_amount(String payAmount) {

        return this;
    }

    @Override
    public PayOrderFragmentBuilderStub type(String type) {

        return this;
    }

    @Override
    public PayOrderFragmentBuilderStub order_id(String order_id) {

        return this;
    }

    public void fire() {

    }

}
