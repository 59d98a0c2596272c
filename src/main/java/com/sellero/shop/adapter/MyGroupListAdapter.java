/*
 * Lists chat group entries in a RecyclerView. Each row is a generated item view, scaled for the
 * screen when it is created and bound to the group bean at its position.
 */
package com.sellero.shop.adapter;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.view.ViewGroup;

import com.sellero.base.adapter.BaseRecyclerAdapter;
import com.sellero.base.adapter.BaseViewHolder;
import com.sellero.shop.adapter.view.IMChatGroupListItemView;
import com.sellero.shop.adapter.view.IMChatGroupListItemView_;
import com.sellero.shop.rpc.bean.item.IMChatMyGroupListItemBean;

import org.androidannotations.annotations.EBean;
import org.androidannotations.annotations.RootContext;
import com.zhy.autolayout.utils.AutoUtils;

@EBean
public class MyGroupListAdapter extends BaseRecyclerAdapter<IMChatMyGroupListItemBean, IMChatGroupListItemView> {
    @RootContext
    Context context;

    @Override
    protected IMChatGroupListItemView createItemView(ViewGroup parent, int viewType) {
        // build constructs and inflates the view, and autoSize adjusts its dimensions to the
        // screen before the holder wraps it.
        IMChatGroupListItemView view = IMChatGroupListItemView_.build(context);
        AutoUtils.autoSize(view);
        return view;
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        bindItemHolder((BaseViewHolder<IMChatGroupListItemView>)holder, position);
    }

    public void bindItemHolder(BaseViewHolder<IMChatGroupListItemView> holder, int position) {
        // The bean from getItem at this position goes straight to the view's bind method, with no
        // other state involved.
        holder.getView().bind(getItem(position));
    }
}
