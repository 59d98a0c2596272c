/*
 * Shows refund orders. createItemView builds a generated OrderRefundView per holder, and
 * onBindViewHolder binds the OrderNoneBean at the position to it, so every stored item must be an
 * OrderNoneBean.
 */
package com.sellero.shop.adapter;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.view.ViewGroup;

import com.sellero.base.adapter.BaseRecyclerAdapter;
import com.sellero.base.adapter.BaseViewHolder;
import com.sellero.shop.adapter.view.OrderRefundView;
import com.sellero.shop.adapter.view.OrderRefundView_;
import com.sellero.shop.rpc.bean.OrderNoneBean;
import com.zhy.autolayout.utils.AutoUtils;

import org.androidannotations.annotations.EBean;
import org.androidannotations.annotations.RootContext;

@EBean
public class OrderRefundAdapter extends BaseRecyclerAdapter {

    /**
     * Injected by AndroidAnnotations; the refund row views are built from it.
     */
    @RootContext
    Context context;

    @Override
    protected View createItemView(ViewGroup parent, int viewType) {
        return createRefundView(parent, viewType);
    }

    @Override
    public void onBindViewHolder(final RecyclerView.ViewHolder holder, final int position) {
        bindItem((BaseViewHolder<OrderRefundView>) holder, position);
    }

    protected OrderRefundView createRefundView(ViewGroup parent, int viewType) {
        OrderRefundView view = OrderRefundView_.create(context);
        // Scaled with AutoUtils.autoSize, the same call the comments and wait-receive adapters
        // use, while the ready-to-pay adapters use AutoUtils.auto.
        AutoUtils.autoSize(view);
        return view;
    }

    public void bindItem(BaseViewHolder<OrderRefundView> holder, int position) {
        // The cast throws ClassCastException if the list holds any other bean type.
        holder.getView().bind((OrderNoneBean) getItem(position));
    }

}
