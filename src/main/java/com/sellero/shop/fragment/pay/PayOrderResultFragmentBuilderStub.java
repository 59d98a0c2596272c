package com.sellero.shop.fragment.pay;

/**
 * Every setter returns this without recording anything, and fire does nothing.
 */
public class PayOrderResultFragmentBuilderStub
    extends PayOrderResultFragmentBuilder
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
    public PayOrderResultFragmentBuilderStub container(int containerViewId) {

        return this;
    }

    @Override
    public PayOrderResultFragmentBuilderStub replace() {

        return this;
    }

    @Override
    public PayOrderResultFragmentBuilderStub add() {

        return this;
    }

    @Override
    public PayOrderResultFragmentBuilderStub addToBackStack() {

        return this;
    }

    @Override
    public PayOrderResultFragmentBuilderStub title(String title) {

        return this;
    }

    @Override
    public PayOrderResultFragmentBuilderStub result(String result) {

        return this;
    }

    @Override
    public PayOrderResultFragmentBuilderStub orderNo(String orderNo) {

        return this;
    }

    public void fire() {

    }

}
