/*
 * Shows orders awaiting receipt in a RecyclerView. createItemView builds a generated
 * OrderWaitReceiveView per holder and scales it with AutoUtils.autoSize. onBindViewHolder casts
 * the item at the position to OrderNoneBean and passes it to the view's bind.
 */
package com.sellero.shop.adapter;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.view.ViewGroup;

import com.sellero.base.adapter.BaseRecyclerAdapter;
import com.sellero.base.adapter.BaseViewHolder;
import com.sellero.shop.adapter.view.OrderWaitReceiveView;
import com.sellero.shop.adapter.view.OrderWaitReceiveView_;
import com.sellero.shop.rpc.bean.OrderNoneBean;
import com.zhy.autolayout.utils.AutoUtils;

import org.androidannotations.annotations.EBean;
import org.androidannotations.annotations.RootContext;

@EBean
public class OrderWaitReceiveAdapter extends BaseRecyclerAdapter {

    /**
     * Injected by AndroidAnnotations; used to build the row views.
     */
    @RootContext
    Context context;

    @Override
    protected View createItemView(ViewGroup parent, int viewType) {
        return createWaitReceiveView(parent, viewType);
    }

    @Override
    public void onBindViewHolder(final RecyclerView.ViewHolder holder, final int position) {
        bindItem((BaseViewHolder<OrderWaitReceiveView>) holder, position);
    }


    protected OrderWaitReceiveView createWaitReceiveView(ViewGroup parent, int viewType) {
        // Built with the generated build factory from the injected context only; parent and
        // viewType are not used, since every row is of the same kind.
        OrderWaitReceiveView view = OrderWaitReceiveView_.build(context);
        AutoUtils.autoSize(view);
        return view;
    }

    public void bindItem(final BaseViewHolder<OrderWaitReceiveView> holder, int position) {
        // Shares the OrderNoneBean item type with the refund and wait-shop adapters; any other
        // item type throws here.
        holder.getView().bind((OrderNoneBean) getItem(position));
    }

}
