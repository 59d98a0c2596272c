/*
 * Recycler adapter that lists group members as IMChatGroupUserDelItemView rows, with one layout
 * for all positions. createItemView goes through buildItemView, which builds the row from the
 * injected context and autosizes it. onBindViewHolder casts the holder and calls bindItem, which
 * passes the IMGroupUserInfoBean at that position to the row.
 */
package com.sellero.shop.adapter;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.view.ViewGroup;

import com.sellero.base.adapter.BaseRecyclerAdapter;
import com.sellero.base.adapter.BaseViewHolder;
import com.sellero.shop.adapter.view.IMChatGroupUserDelItemView;
import com.sellero.shop.adapter.view.IMChatGroupUserDelItemView_;
import com.sellero.shop.rpc.bean.item.IMGroupUserInfoBean;
import com.zhy.autolayout.utils.AutoUtils;

import org.androidannotations.annotations.EBean;
import org.androidannotations.annotations.RootContext;

@EBean
public class ChatGroupUserDelAdapter extends BaseRecyclerAdapter {

    /**
     * Supplied by AndroidAnnotations when the bean is created; every row is built from it.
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

    protected IMChatGroupUserDelItemView buildItemView(ViewGroup parent, int viewType) {
        IMChatGroupUserDelItemView view = IMChatGroupUserDelItemView_.build(context);
        AutoUtils.autoSize(view);
        return view;
    }


    public void bindItem(final BaseViewHolder<IMChatGroupUserDelItemView> holder, final int position) {
        // Data items must be IMGroupUserInfoBean, or this cast throws.
        holder.getView().bind((IMGroupUserInfoBean) getItem(position));
    }
}
