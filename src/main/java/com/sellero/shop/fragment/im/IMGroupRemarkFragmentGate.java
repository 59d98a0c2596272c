/*
 * Overrides of IMGroupRemarkFragmentActionHolder methods whose return type keeps a chain typed as
 * the gate. No override touches the builder or the transaction that init creates, so a chain works
 * even if init never ran.
 */
package com.sellero.shop.fragment.im;

import com.sellero.shop.rpc.bean.item.IMGroupChatInfoBean;

/**
 * Fluent methods here return this and record nothing; fire does nothing.
 */
public class IMGroupRemarkFragmentGate extends IMGroupRemarkFragmentActionHolder {

    protected static java.lang.Runnable $Started = null;

    /**
     * A field and a method may both be named Started, because Java keeps fields and methods apart;
     * nothing in this class changes this value.
     */
    public static boolean Started = true;

    //region Overrides
    
    @Override
    public IMGroupRemarkFragmentGate container(int container) {

        return this;
    }

    
    @Override
    public IMGroupRemarkFragmentGate replace() {

        return this;
    }

    
    @Override
    public IMGroupRemarkFragmentGate add() {

        return this;
    }

    //endregion

    public static Runnable Started() {
        // Stays null unless $Started is assigned elsewhere.
        return $Started;
    }
    
    @Override
    public IMGroupRemarkFragmentGate addToBackStack() {

        return this;
    }

    
    /**
     * The parent's bean calls builder.withBean; this one leaves the builder alone, so a null
     * builder cannot fail here.
     */
    @Override
    public IMGroupRemarkFragmentGate bean(IMGroupChatInfoBean bean) {

        return this;
    }

    
    @Override
    public IMGroupRemarkFragmentGate chat_id(String chat_id) {

        return this;
    }

    public void fire() {
    }


}
