/*
 * Supplies HomeNearListItemView rows to a RecyclerView: each row comes from the view's generated
 * build factory and receives getItem(position) through the ItemBinder interface.
 */
package com.sellero.shop.adapter;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.view.ViewGroup;

import com.sellero.base.adapter.BaseRecyclerAdapter;
import com.sellero.base.adapter.BaseViewHolder;
import com.sellero.base.binder.ItemBinder;
import com.sellero.shop.adapter.view.HomeNearListItemView;
import com.sellero.shop.adapter.view.HomeNearListItemView_;

import org.androidannotations.annotations.EBean;
import org.androidannotations.annotations.RootContext;

@EBean
public class HomeNearListAdapter extends BaseRecyclerAdapter {

    @RootContext
    Context context;


    @Override
    protected View createItemView(ViewGroup parent, int viewType) {
        return createHomeNearListItemView(parent, viewType);
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        bindHomeNearListItemView((BaseViewHolder<HomeNearListItemView>) holder, position);
    }

    /**
     * No AutoUtils call is made on this view, unlike the other RecyclerView adapters in this
     * package.
     */
    protected HomeNearListItemView createHomeNearListItemView(ViewGroup parent, int viewType) {
        return HomeNearListItemView_.build(context);
    }


    public void bindHomeNearListItemView(BaseViewHolder<HomeNearListItemView> holder, final int position) {
        ((ItemBinder) holder.getView()).bind(getItem(position));
    }
}
