package com.sellero.shop.fragment.search;

import android.support.v7.widget.RecyclerView;

import com.sellero.base.adapter.BaseRecyclerAdapter;
import com.sellero.shop.callback.BundleCallback;

/**
 * View contract for a search result list; M is the type passed to setData.
 */
public interface SearchListView<M> extends BundleCallback<ShopListView> {
    RecyclerView.ItemDecoration getItemDecoration();

    void setColumnCount(int column);

    BaseRecyclerAdapter getAdapter();

    void setData(M m);

    int getColumnCount();
}
