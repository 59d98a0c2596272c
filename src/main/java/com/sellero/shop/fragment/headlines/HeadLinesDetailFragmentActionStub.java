package com.sellero.shop.fragment.headlines;

import com.sellero.shop.rpc.bean.item.YlListVideoItemBean;

/**
 * Chaining methods ignore their arguments and return this; init and execute are inherited
 * unchanged.
 */
public class HeadLinesDetailFragmentActionStub extends HeadLinesDetailFragmentAction {

    /**
     * Always true in this class.
     */
    public static boolean Started = true;
    protected static Runnable $Started;

    /**
     * The narrowed return type keeps chains typed as the stub.
     */
    @Override
    public HeadLinesDetailFragmentActionStub container(int container) {
        return this;
    }

    @Override
    public HeadLinesDetailFragmentActionStub replace() {
        return this;
    }

    @Override
    public HeadLinesDetailFragmentActionStub add() {
        return this;
    }

    public void fire() {
    }

    public static Runnable Started() {
        return $Started;
    }

    @Override
    public HeadLinesDetailFragmentActionStub addToBackStack() {
        return this;
    }

	@Override
	public HeadLinesDetailFragmentActionStub videoDetail(YlListVideoItemBean videoDetail) {
		return this;
	}
	@Override
	public HeadLinesDetailFragmentActionStub position(int position) {
	return this;
	}
}
