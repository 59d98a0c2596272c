/*
 * Fills a RecyclerView with HomeNearListItemView rows. The Context is injected into this
 * AndroidAnnotations bean, rows are built through the generated HomeNearListItemView_ class, and
 * each bind hands the item at the position to the row through the ItemBinder interface.
 */
package com.sellero.shop.adapter;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.view.ViewGroup;

import com.sellero.base.adapter.RecyclerViewAdapterBase;
import com.sellero.base.adapter.ViewWrapper;
import com.sellero.base.binder.ItemBinder;
import com.sellero.shop.fragment.near.view.HomeNearListItemView;
import com.sellero.shop.fragment.near.view.HomeNearListItemView_;

import org.androidannotations.annotations.EBean;
import org.androidannotations.annotations.RootContext;

@EBean
public class HomeNearListAdapter2 extends RecyclerViewAdapterBase {

    @RootContext
    Context context;

    @Override
    protected HomeNearListItemView createItemView(ViewGroup parent, int viewType) {
        return HomeNearListItemView_.build(context);
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        // The holder is cast to ViewWrapper, so the base adapter must wrap each row in one.
        bindItem((ViewWrapper) holder, position);
    }

    /**
     * The row view must implement ItemBinder; the item is passed on without a cast.
     */
    public void bindItem(ViewWrapper<HomeNearListItemView> holder, int position) {
        ((ItemBinder) holder.getView()).bind(getItem(position));
    }

}
