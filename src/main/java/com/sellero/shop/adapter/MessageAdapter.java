/*
 * Shows message list entries in a RecyclerView. Every row is a MessageAllItemView built from the
 * injected context, and binding passes the row's MessageListBean to the view's bind method. There
 * is only one view type.
 */
package com.sellero.shop.adapter;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.view.ViewGroup;

import com.sellero.base.adapter.BaseRecyclerAdapter;
import com.sellero.base.adapter.BaseViewHolder;
import com.sellero.shop.adapter.view.MessageAllItemView;
import com.sellero.shop.adapter.view.MessageAllItemView_;
import com.sellero.shop.rpc.bean.MessageListBean;

import org.androidannotations.annotations.EBean;
import org.androidannotations.annotations.RootContext;

@EBean
public class MessageAdapter extends BaseRecyclerAdapter {

    @RootContext
    Context context;

    @Override
    protected View createItemView(ViewGroup parent, int viewType) {
        return createItemView24(parent, viewType);
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        bindItemView((BaseViewHolder) holder, position);
    }

    protected MessageAllItemView createItemView24(ViewGroup parent, int viewType) {
        // No size scaling is applied to this row view.
        return MessageAllItemView_.build(context);

    }

    public void bindItemView(BaseViewHolder<MessageAllItemView> holder, int position) {
        // Every adapter item must be a MessageListBean, or this cast throws.
        holder.getView().bind((MessageListBean) getItem(position));

    }
}
