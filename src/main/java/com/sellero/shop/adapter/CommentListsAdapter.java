package com.sellero.shop.adapter;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.view.ViewGroup;

import com.sellero.base.adapter.BaseRecyclerAdapter;
import com.sellero.base.adapter.BaseViewHolder;
import com.sellero.shop.adapter.view.CommentListsItemView;
import com.sellero.shop.adapter.view.CommentListsItemView_;
import com.sellero.shop.rpc.bean.CommentListsBean;

import org.androidannotations.annotations.EBean;
import org.androidannotations.annotations.RootContext;
import com.zhy.autolayout.utils.AutoUtils;

/**
 * Comment list rows; create via CommentListsAdapter_ so context is set before any
 * CommentListsItemView is built.
 */
@EBean
public class CommentListsAdapter extends BaseRecyclerAdapter {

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

    protected CommentListsItemView createItemView(ViewGroup parent, int viewType) {
        CommentListsItemView itemView = CommentListsItemView_.build(context);
        AutoUtils.autoSize(itemView);
        return itemView;
    }

    public void bindItemHolder(BaseViewHolder<CommentListsItemView> holder, int position) {

        CommentListsItemView commentListsItemView = holder.getView();

        // The final comment hides its divider; with ten comments that is position 9.
        if (getItemCount() - 1 == position) {
            commentListsItemView.divider.setVisibility(View.GONE);
        } else {
            commentListsItemView.divider.setVisibility(View.VISIBLE);
        }

        // Each item must be a CommentListsBean, or this cast throws ClassCastException.
        commentListsItemView.bind((CommentListsBean)getItem(position));

    }


}
