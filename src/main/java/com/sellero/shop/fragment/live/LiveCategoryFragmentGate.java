/*
 * Holder variant whose chain setters return itself without storing anything, so container, add,
 * replace, back stack and data choices are ignored while the inherited init, build and execute
 * still apply.
 */
package com.sellero.shop.fragment.live;

import com.sellero.shop.rpc.bean.item.LiveCategoryItemsBean;

public class LiveCategoryFragmentGate extends LiveCategoryFragmentActionHolder {

	public static boolean Started = true;

	@Override
	public LiveCategoryFragmentGate container(int container) {
		return this;
	}

	@Override
	public LiveCategoryFragmentGate replace() {
		return this;
	}

	@Override
	public LiveCategoryFragmentGate add() {
		return this;
	}

	protected static Runnable $Started;

	public static Runnable Started() {
		return $Started;
	}

	public void fire(){

	}
	
	@Override
	public LiveCategoryFragmentGate addToBackStack() {
		return this;
	}

	@Override
	public LiveCategoryFragmentGate data(LiveCategoryItemsBean data) {
		return this;
	}
}
