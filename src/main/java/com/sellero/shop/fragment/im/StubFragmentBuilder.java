package com.sellero.shop.fragment.im;

import com.sellero.shop.rpc.bean.item.IMGroupChatInfoBean;

/**
 * Fluent methods here return this and record nothing; fire does nothing.
 */
public class StubFragmentBuilder extends ImFragmentBuilder {

    protected static java.lang.Runnable $Started = null;

    public static boolean Started = true;

    //region Overrides
    
    @Override
    public StubFragmentBuilder container(int container) {

        return this;
    }

    
    @Override
    public StubFragmentBuilder replace() {

        return this;
    }

    
    @Override
    public StubFragmentBuilder add() {

        return this;
    }

    //endregion

    public static Runnable Started() {
        // Stays null unless $Started is assigned elsewhere.
        return $Started;
    }
    
    @Override
    public StubFragmentBuilder addToBackStack() {

        return this;
    }

    
    @Override
    public StubFragmentBuilder bean(IMGroupChatInfoBean bean) {

        return this;
    }

    
    @Override
    public StubFragmentBuilder chat_id(String chat_id) {

        return this;
    }

    public void fire() {
    }


}
