/*
 * Recycler adapter that shows the images of a comment, one ImgsItemView per
 * CommentListsBean.ImgsBean. Rows are built in buildItemView and autosized. bindItem binds the
 * image at that position and then also gives the row the adapter's whole data list, so each row
 * holds all images of the comment, not only its own.
 */
package com.sellero.shop.adapter;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.view.ViewGroup;

import com.sellero.base.adapter.BaseRecyclerAdapter;
import com.sellero.base.adapter.BaseViewHolder;
import com.sellero.shop.adapter.view.ImgsItemView;
import com.sellero.shop.adapter.view.ImgsItemView_;
import com.sellero.shop.rpc.bean.CommentListsBean;
import com.zhy.autolayout.utils.AutoUtils;

import org.androidannotations.annotations.EBean;
import org.androidannotations.annotations.RootContext;

@EBean
public class CommentImgsAdapter extends BaseRecyclerAdapter {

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

    protected ImgsItemView buildItemView(ViewGroup parent, int viewType) {
        ImgsItemView view = ImgsItemView_.build(context);
        AutoUtils.autoSize(view);
        return view;
    }

    public void bindItem(final BaseViewHolder<ImgsItemView> holder, final int position) {
        ImgsItemView view = holder.getView();
        // The cast expects every data item to be a CommentListsBean.ImgsBean.
        view.bind((CommentListsBean.ImgsBean) getItem(position));
        // This runs on every bind, after bind, so a recycled row is given whatever getData returns
        // at that moment.
        view.setData(getData());
    }
}
