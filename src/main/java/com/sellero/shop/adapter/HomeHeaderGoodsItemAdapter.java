/*
 * Supplies home header goods cells to a RecyclerView. createItemView builds a
 * HomeHeaderGoodsItemView through its generated newInstance factory and scales it with
 * AutoUtils.autoSize, and onBindViewHolder hands the item at that position to the view through the
 * ItemBinder interface.
 */
package com.sellero.shop.adapter;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.view.ViewGroup;

import com.sellero.base.adapter.BaseRecyclerAdapter;
import com.sellero.base.adapter.BaseViewHolder;
import com.sellero.base.binder.ItemBinder;
import com.sellero.shop.adapter.view.HomeHeaderGoodsItemView;
import com.sellero.shop.adapter.view.HomeHeaderGoodsItemView_;

import org.androidannotations.annotations.EBean;
import org.androidannotations.annotations.RootContext;
import com.zhy.autolayout.utils.AutoUtils;

@EBean
public class HomeHeaderGoodsItemAdapter extends BaseRecyclerAdapter {

    @RootContext
    Context context;

    @Override
    protected View createItemView(ViewGroup parent, int viewType) {
        return createHomeHeaderGoodsItemView(parent, viewType);
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        bindHomeHeaderGoodsItemView((BaseViewHolder<HomeHeaderGoodsItemView>) holder, position);
    }

    protected HomeHeaderGoodsItemView createHomeHeaderGoodsItemView(ViewGroup parent, int viewType) {
        HomeHeaderGoodsItemView view = HomeHeaderGoodsItemView_.newInstance(context);
        AutoUtils.autoSize(view);
        return view;
    }

    /**
     * The cast to ItemBinder requires the created view to implement it; the item from getItem is
     * passed on without any type check here.
     */
    public void bindHomeHeaderGoodsItemView(BaseViewHolder<HomeHeaderGoodsItemView> holder, final int position) {
        ((ItemBinder) holder.getView()).bind(getItem(position));
    }
}
