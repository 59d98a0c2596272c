/*
 * Shows the images attached to a reply. Each row is an AppendImgsItemView built from the root
 * context and scaled by AutoUtils. It is bound to one ImgsBeanX item and given the complete data
 * list. AppendImgsAdapter_ sets context before rows are created.
 */
package com.sellero.shop.adapter;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.view.ViewGroup;

import com.sellero.base.adapter.BaseRecyclerAdapter;
import com.sellero.base.adapter.BaseViewHolder;
import com.sellero.shop.adapter.view.AppendImgsItemView;
import com.sellero.shop.adapter.view.AppendImgsItemView_;
import com.sellero.shop.rpc.bean.CommentListsBean;

import org.androidannotations.annotations.EBean;
import org.androidannotations.annotations.RootContext;
import com.zhy.autolayout.utils.AutoUtils;

@EBean
public class AppendImgsAdapter extends BaseRecyclerAdapter {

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

    protected AppendImgsItemView createItemView(ViewGroup parent, int viewType) {
        // Depends on context being non-null, which the create factory ensures.
        AppendImgsItemView itemView = AppendImgsItemView_.build(context);
        AutoUtils.autoSize(itemView);
        return itemView;
    }

    public void bindItemHolder(BaseViewHolder<AppendImgsItemView> holder, int position) {
        AppendImgsItemView itemView = holder.getView();
        // The cast assumes every item is an ImgsBeanX; other types fail here with
        // ClassCastException.
        itemView.bind((CommentListsBean.ReplysBean.ImgsBeanX) getItem(position));
        itemView.setData(getData());
    }
}
