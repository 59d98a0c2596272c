package com.sellero.shop.fragment.search;

import android.support.v7.widget.RecyclerView;

import com.sellero.base.adapter.BaseRecyclerAdapter;
import com.sellero.shop.callback.BundleCallback;

/**
 * Presenter contract for a search result list; V is its view, M the item type passed to setData.
 */
public interface SearchListView<V, M> extends BundleCallback<V> {
    RecyclerView.ItemDecoration getItemDecoration();

    void setColumnCount(int column);

    BaseRecyclerAdapter getAdapter();

    default void setData(M m) {
        onItemClick(m);
    }

    int getColumnCount();

    /**
     * Hands the presenter the view its results go to.
     */
    void attachView(V view);

    void onItemClick(M item);

    /**
     * The BundleCallback form of attachView.
     */
    @Override
    default void onSuccess(V view) {
        attachView(view);
    }
}
