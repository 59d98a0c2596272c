/*
 * Recycler adapter that shows LiveHomeListItemsBean entries as LiveCategoryItemView rows, with one
 * layout for all positions. createItemView forwards to buildItemView, which builds the row from
 * the injected context and autosizes it. onBindViewHolder forwards to bindItem, which binds the
 * entry at that position.
 */
package com.sellero.shop.adapter;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.view.ViewGroup;

import com.sellero.base.adapter.BaseRecyclerAdapter;
import com.sellero.base.adapter.BaseViewHolder;
import com.sellero.shop.adapter.view.LiveCategoryItemView;
import com.sellero.shop.adapter.view.LiveCategoryItemView_;
import com.sellero.shop.rpc.bean.item.LiveHomeListItemsBean;
import com.zhy.autolayout.utils.AutoUtils;

import org.androidannotations.annotations.EBean;
import org.androidannotations.annotations.RootContext;

@EBean
public class LiveCategoryAdapter extends BaseRecyclerAdapter {

    /**
     * Injected by AndroidAnnotations; buildItemView builds every row from it.
     */
    @RootContext
    Context context;

    @Override
    protected View createItemView(ViewGroup parent, int viewType) {
        return buildItemView(parent, viewType);
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        bindItem((BaseViewHolder) holder, position);
    }

    protected LiveCategoryItemView buildItemView(ViewGroup parent, int viewType) {
        LiveCategoryItemView view = LiveCategoryItemView_.build(context);
        AutoUtils.autoSize(view);
        return view;
    }

    public void bindItem(final BaseViewHolder<LiveCategoryItemView> holder, final int position) {
        // Data items must be LiveHomeListItemsBean, or this cast throws.
        holder.getView().bind((LiveHomeListItemsBean) getItem(position));
    }
}
