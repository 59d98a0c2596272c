package com.sellero.shop.fragment.im;

import com.sellero.shop.rpc.bean.item.IMGroupChatInfoBean;

/**
 * Overrides each configuration method of the announcement holder (container, replace, add,
 * addToBackStack, bean and chat_id) so that it ignores its argument and returns this; none of them
 * touches the inherited builder or transaction. fire has no body, and the static Started() returns
 * $Started, which starts as null.
 */
public class IMGroupAnnouncementFragmentGate extends IMGroupAnnouncementFragmentActionHolder {

    public static boolean Started = true;
    protected static Runnable $Started = null;

    @Override
    public IMGroupAnnouncementFragmentGate container(int id) {
        return this;
    }

    @Override
    public IMGroupAnnouncementFragmentGate replace() {
        return this;
    }

    @Override
    public IMGroupAnnouncementFragmentGate add() {
        return this;
    }

    public void fire() {
    }

    public static Runnable Started() {
        return $Started;
    }

    @Override
    public IMGroupAnnouncementFragmentGate addToBackStack() {
        return this;
    }

    @Override
    public IMGroupAnnouncementFragmentGate bean(IMGroupChatInfoBean bean) {
        return this;
    }

    @Override
    public IMGroupAnnouncementFragmentGate chat_id(String chat_id) {
        return this;
    }
}
