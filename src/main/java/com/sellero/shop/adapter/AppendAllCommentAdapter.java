/*
 * Lists the replies of a comment. Each row is an AppendAllCommentView built from the root context
 * and scaled by AutoUtils. It is bound to one ReplysBean and given the full data list. Every row
 * except the last shows a separator. AppendAllCommentAdapter_ fills the context field before any
 * rows are created.
 */
package com.sellero.shop.adapter;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.view.ViewGroup;

import com.sellero.base.adapter.BaseRecyclerAdapter;
import com.sellero.base.adapter.BaseViewHolder;
import com.sellero.shop.adapter.view.AppendAllCommentView;
import com.sellero.shop.adapter.view.AppendAllCommentView_;
import com.sellero.shop.rpc.GoodsDetailAllCommentModel;

import org.androidannotations.annotations.EBean;
import org.androidannotations.annotations.RootContext;
import com.zhy.autolayout.utils.AutoUtils;

@EBean
public class AppendAllCommentAdapter extends BaseRecyclerAdapter {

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

    protected AppendAllCommentView createItemView(ViewGroup parent, int viewType) {
        AppendAllCommentView itemView = AppendAllCommentView_.build(context);
        AutoUtils.autoSize(itemView);
        return itemView;
    }

    public void bindItemHolder(BaseViewHolder<AppendAllCommentView> holder, int position) {

        AppendAllCommentView appendAllCommentView = holder.getView();

        // The last position is getItemCount() - 1. With 3 replies, position 2 hides the separator
        // and positions 0 and 1 show it. Both branches set visibility because a recycled view can
        // still hold the other state.
        if (getItemCount() -1 == position) {
            appendAllCommentView.separatorView.setVisibility(View.GONE);
        } else {
            appendAllCommentView.separatorView.setVisibility(View.VISIBLE);
        }
        // The cast assumes every item is a GoodsDetailAllCommentModel reply bean.
        appendAllCommentView.bind((GoodsDetailAllCommentModel.CommentResultsBean.ReplysBean) getItem(position));
        appendAllCommentView.setData(getData());
    }
}
