/*
 * Shows orders waiting on the shop in a RecyclerView. createItemView builds a generated
 * OrderWaitShopView per holder, and onBindViewHolder gives that view both its row position and the
 * OrderNoneBean at that position.
 */
package com.sellero.shop.adapter;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.view.ViewGroup;

import com.sellero.base.adapter.BaseRecyclerAdapter;
import com.sellero.base.adapter.BaseViewHolder;
import com.sellero.shop.adapter.view.OrderWaitShopView;
import com.sellero.shop.adapter.view.OrderWaitShopView_;
import com.sellero.shop.rpc.bean.OrderNoneBean;
import com.zhy.autolayout.utils.AutoUtils;

import org.androidannotations.annotations.EBean;
import org.androidannotations.annotations.RootContext;

@EBean
public class OrderWaitShopAdapter extends BaseRecyclerAdapter {

    /**
     * Injected by AndroidAnnotations; the row views are built from it.
     */
    @RootContext
    Context context;

    @Override
    protected View createItemView(ViewGroup parent, int viewType) {
        return createWaitShopView(parent, viewType);
    }

    @Override
    public void onBindViewHolder(final RecyclerView.ViewHolder holder, final int position) {
        bindItem((BaseViewHolder<OrderWaitShopView>) holder, position);
    }

    protected OrderWaitShopView createWaitShopView(ViewGroup parent, int viewType) {
        OrderWaitShopView view = OrderWaitShopView_.create(context);
        AutoUtils.autoSize(view);
        return view;
    }

    public void bindItem(BaseViewHolder<OrderWaitShopView> holder, int position) {
        OrderWaitShopView itemView = holder.getView();
        // The position is set before bind on every rebind, because a recycled view would otherwise
        // keep the position of the row it last showed.
        itemView.setPosition(position);
        // Every stored item must be an OrderNoneBean, or the cast throws.
        itemView.bind((OrderNoneBean) getItem(position));
    }

}
