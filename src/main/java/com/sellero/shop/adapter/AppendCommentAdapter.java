/*
 * Lists replies from a CommentListsBean. Each row is an AppendCommentView built from the root
 * context, scaled by AutoUtils, bound to one ReplysBean and given the whole data list. The
 * separator is hidden on the final row and shown on all others. AppendCommentAdapter_ assigns
 * context before any row is built.
 */
package com.sellero.shop.adapter;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.view.ViewGroup;

import com.sellero.base.adapter.BaseRecyclerAdapter;
import com.sellero.base.adapter.BaseViewHolder;
import com.sellero.shop.adapter.view.AppendCommentView;
import com.sellero.shop.adapter.view.AppendCommentView_;
import com.sellero.shop.rpc.bean.CommentListsBean;

import org.androidannotations.annotations.EBean;
import org.androidannotations.annotations.RootContext;
import com.zhy.autolayout.utils.AutoUtils;

@EBean
public class AppendCommentAdapter extends BaseRecyclerAdapter {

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

    protected AppendCommentView createItemView(ViewGroup parent, int viewType) {
        AppendCommentView itemView = AppendCommentView_.build(context);
        AutoUtils.autoSize(itemView);
        return itemView;
    }

    public void bindItemHolder(BaseViewHolder<AppendCommentView> holder, int position) {

        AppendCommentView appendCommentView = holder.getView();

        // Both branches set visibility so that recycled rows stay correct. With 4 items, only
        // position 3 equals getItemCount() - 1 and loses its separator.
        if (getItemCount() - 1 == position) {
            appendCommentView.separatorView.setVisibility(View.GONE);
        } else {
            appendCommentView.separatorView.setVisibility(View.VISIBLE);
        }
        // The cast assumes every item is a CommentListsBean.ReplysBean; any other type throws
        // ClassCastException.
        appendCommentView.bind((CommentListsBean.ReplysBean) getItem(position));
        appendCommentView.setData(getData());
    }
}
