package com.sellero.shop.fragment.live;

import com.sellero.shop.rpc.bean.item.LiveCategoryItemsBean;

/**
 * The chained configuration calls return this and record nothing. init, build and execute are
 * inherited unchanged and still act on the default settings.
 */
public class NoOpLiveCategoryFragmentAction extends LiveCategoryFragmentAction {

	public static boolean Started = true;

	@Override
	public NoOpLiveCategoryFragmentAction container(int container) {
		return this;
	}

	@Override
	public NoOpLiveCategoryFragmentAction replace() {
		return this;
	}

	@Override
	public NoOpLiveCategoryFragmentAction add() {
		return this;
	}

	protected static Runnable $Started;

	public static Runnable Started() {
		return $Started;
	}

	public void fire(){

	}
	
	@Override
	public NoOpLiveCategoryFragmentAction addToBackStack() {
		return this;
	}

	@Override
	public NoOpLiveCategoryFragmentAction data(LiveCategoryItemsBean data) {
		return this;
	}
}
