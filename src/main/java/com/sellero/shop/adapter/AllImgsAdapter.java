/*
 * Shows comment images in a RecyclerView. Each row is an AllImgsItemView built from the root
 * context and scaled by AutoUtils. It is then bound to one ImgsBean item and given the whole data
 * list. The two overrides only forward to createItemView and bindItemHolder.
 */
package com.sellero.shop.adapter;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.view.ViewGroup;

import com.sellero.base.adapter.BaseRecyclerAdapter;
import com.sellero.base.adapter.BaseViewHolder;
import com.sellero.shop.adapter.view.AllImgsItemView;
import com.sellero.shop.adapter.view.AllImgsItemView_;
import com.sellero.shop.rpc.GoodsDetailAllCommentModel;

import org.androidannotations.annotations.EBean;
import org.androidannotations.annotations.RootContext;
import com.zhy.autolayout.utils.AutoUtils;

@EBean
public class AllImgsAdapter extends BaseRecyclerAdapter {

    @RootContext
    Context context;

    @Override
    protected View onCreateItemView(ViewGroup parent, int viewType) {
        return createItemView(parent, viewType);
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        bindItemHolder((BaseViewHolder) holder, position);
    }

    protected AllImgsItemView createItemView(ViewGroup parent, int viewType) {
        // Needs context to be set already; AllImgsAdapter_ assigns it in its constructor, before
        // any row can be built.
        AllImgsItemView itemView = AllImgsItemView_.build(context);
        AutoUtils.autoSize(itemView);
        return itemView;
    }

    public void bindItemHolder(BaseViewHolder<AllImgsItemView> holder, int position) {
        AllImgsItemView itemView = holder.getView();
        // The cast assumes every item in the data is an ImgsBean; any other type throws
        // ClassCastException here.
        itemView.bind((GoodsDetailAllCommentModel.CommentResultsBean.ImgsBean) getItem(position));
        // The row receives the full list, not just its own item.
        itemView.setData(getData());
    }
}
