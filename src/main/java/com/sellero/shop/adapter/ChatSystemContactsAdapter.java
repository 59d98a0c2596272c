/*
 * Shows system contact search results in a RecyclerView, with one generated item view per user
 * bean, bound through the ItemBinder interface.
 */
package com.sellero.shop.adapter;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.view.ViewGroup;

import com.sellero.base.adapter.BaseRecyclerAdapter;
import com.sellero.base.adapter.BaseViewHolder;
import com.sellero.base.binder.ItemBinder;
import com.sellero.shop.adapter.view.IMChatSystemContactsListItemView_;
import com.sellero.shop.rpc.bean.IMSearchSystemContactsUserInfoBean;
import com.zhy.autolayout.AutoRelativeLayout;

import org.androidannotations.annotations.EBean;
import org.androidannotations.annotations.RootContext;

@EBean
public class ChatSystemContactsAdapter extends BaseRecyclerAdapter<IMSearchSystemContactsUserInfoBean, AutoRelativeLayout> {
    @RootContext
    Context context;

    @Override
    protected AutoRelativeLayout createItemView(ViewGroup parent, int viewType) {
        // The generated build method returns the row as an AutoRelativeLayout, and no autoSize
        // call is made here.
        return IMChatSystemContactsListItemView_.build(context);
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        bindItemHolder((BaseViewHolder<AutoRelativeLayout>)holder, position);
    }

    /**
     * The cast to ItemBinder assumes the view from createItemView implements it, and the bean at
     * this position is passed as is.
     */
    public void bindItemHolder(BaseViewHolder<AutoRelativeLayout> holder, int position) {
        ((ItemBinder)holder.getView()).bind(getItem(position));
    }
}
