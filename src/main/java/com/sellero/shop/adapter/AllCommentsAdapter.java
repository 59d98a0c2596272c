/*
 * Shows the full list of product comments in a RecyclerView. createItemView builds one
 * AllCommentListsItemView per holder, and onBindViewHolder hands each CommentResultsBean to that
 * view, hiding the row separator on the last row. Items come from the base adapter's getItem, so
 * every stored item must be a CommentResultsBean.
 */
package com.sellero.shop.adapter;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.view.ViewGroup;

import com.sellero.base.adapter.BaseRecyclerAdapter;
import com.sellero.base.adapter.BaseViewHolder;
import com.sellero.shop.adapter.view.AllCommentListsItemView;
import com.sellero.shop.adapter.view.AllCommentListsItemView_;
import com.sellero.shop.rpc.GoodsDetailAllCommentModel;
import com.zhy.autolayout.utils.AutoUtils;

import org.androidannotations.annotations.EBean;
import org.androidannotations.annotations.RootContext;

@EBean
public class AllCommentsAdapter extends BaseRecyclerAdapter {

    /**
     * Injected by AndroidAnnotations with the context the generated AllCommentsAdapter_ bean was
     * created from; the item views are built from it.
     */
    @RootContext
    Context context;

    @Override
    protected View createItemView(ViewGroup parent, int viewType) {
        return createCommentItemView(parent, viewType);

    }

    @Override
    public void onBindViewHolder(final RecyclerView.ViewHolder holder, final int position) {
        // The cast relies on the holder wrapping the AllCommentListsItemView that
        // createCommentItemView made.
        bindItem((BaseViewHolder<AllCommentListsItemView>) holder, position);
    }


    protected AllCommentListsItemView createCommentItemView(ViewGroup parent, int viewType) {
        AllCommentListsItemView view = AllCommentListsItemView_.build(context);
        AutoUtils.autoSize(view);
        return view;
    }

    public void bindItem(final BaseViewHolder<AllCommentListsItemView> holder, int position) {
        AllCommentListsItemView itemView = holder.getView();
        // Visibility is set in both branches because item views are recycled: a view that was last
        // would keep its separator hidden when rebound to an earlier row. With 5 items, only
        // position 4 hides it.
        if (getItemCount() - 1 == position) {
            itemView.separatorView.setVisibility(View.GONE);
        } else {
            itemView.separatorView.setVisibility(View.VISIBLE);
        }
        GoodsDetailAllCommentModel.CommentResultsBean item = (GoodsDetailAllCommentModel.CommentResultsBean) getItem(position);
        itemView.bind(item);
    }

}
