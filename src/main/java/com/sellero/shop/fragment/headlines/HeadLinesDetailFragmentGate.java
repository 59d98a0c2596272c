/*
 * Its fluent overrides return this without calling the parent, so chained container, replace, add,
 * addToBackStack, videoDetail and position calls change no builder or transaction state. fire is
 * empty, and the static Started() returns whatever runnable is held in $Started.
 */
package com.sellero.shop.fragment.headlines;

import com.sellero.shop.rpc.bean.item.YlListVideoItemBean;

public class HeadLinesDetailFragmentGate extends HeadLinesDetailFragmentActionHolder {

    public static boolean Started = true;
    protected static Runnable $Started;

    @Override
    public HeadLinesDetailFragmentGate container(int container) {
        return this;
    }

    @Override
    public HeadLinesDetailFragmentGate replace() {
        return this;
    }

    @Override
    public HeadLinesDetailFragmentGate add() {
        return this;
    }

    public void fire() {
    }

    public static Runnable Started() {
        return $Started;
    }

    @Override
    public HeadLinesDetailFragmentGate addToBackStack() {
        return this;
    }

	@Override
	public HeadLinesDetailFragmentGate videoDetail(YlListVideoItemBean videoDetail) {
		return this;
	}
	@Override
	public HeadLinesDetailFragmentGate position(int position) {
	return this;
	}
}
