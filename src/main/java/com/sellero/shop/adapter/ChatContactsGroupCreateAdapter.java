/*
 * Recycler adapter that shows IMGetAllFriendsBean items as IMChatContactsGroupCreatItemView rows,
 * with the same view for every position. createItemView hands off to buildItemView, which builds
 * one row from the injected context and autosizes it. onBindViewHolder casts the holder and calls
 * bindItem, which passes the item at that position to the row's bind method.
 */
package com.sellero.shop.adapter;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.view.ViewGroup;

import com.sellero.base.adapter.BaseRecyclerAdapter;
import com.sellero.base.adapter.BaseViewHolder;
import com.sellero.shop.adapter.view.IMChatContactsGroupCreatItemView;
import com.sellero.shop.adapter.view.IMChatContactsGroupCreatItemView_;
import com.sellero.shop.rpc.bean.IMGetAllFriendsBean;
import com.zhy.autolayout.utils.AutoUtils;

import org.androidannotations.annotations.EBean;
import org.androidannotations.annotations.RootContext;

@EBean
public class ChatContactsGroupCreateAdapter extends BaseRecyclerAdapter {

    /**
     * Injected by AndroidAnnotations when the bean is created; buildItemView needs it to make each
     * row.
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

    protected IMChatContactsGroupCreatItemView buildItemView(ViewGroup parent, int viewType) {
        IMChatContactsGroupCreatItemView view = IMChatContactsGroupCreatItemView_.create(context);
        // Rescales the new row's size values for the current screen with the AutoLayout helper
        // before the row is returned.
        AutoUtils.autoSize(view);
        return view;
    }

    public void bindItem(final BaseViewHolder<IMChatContactsGroupCreatItemView> holder, final int position) {
        // The cast expects every data item to be an IMGetAllFriendsBean; any other type throws
        // ClassCastException here.
        holder.getView().bind((IMGetAllFriendsBean) getItem(position));
    }
}
