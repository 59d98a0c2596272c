/*
 * Base contract for goods-screen presenters: receive the bundle and the GoodsView, load data,
 * handle results and control paging.
 */
package com.sellero.shop.fragment.goods;

import com.sellero.shop.callback.BundleCallback;

public interface GoodsBasePresenter<T> extends BundleCallback<GoodsView> {

    // load data
    void loadData();
    // handle loaded data
    void handleResult(T result);

    void resetPage();

    boolean isLoadMore();
}
