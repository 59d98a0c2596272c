/*
 * Lists cashier detail entries. Each row is a CashierCenterDetailItemView built from the root
 * context and passed through AutoUtils.auto. It is bound to one CashierCenterDetailItemBean.
 * Unlike the comment adapters, it does not hand the data list to the row.
 * CashierCenterDetailAdapter_ supplies context.
 */
package com.sellero.shop.adapter;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.view.ViewGroup;

import com.sellero.base.adapter.BaseRecyclerAdapter;
import com.sellero.base.adapter.BaseViewHolder;
import com.sellero.shop.adapter.view.CashierCenterDetailItemView;
import com.sellero.shop.adapter.view.CashierCenterDetailItemView_;
import com.sellero.shop.rpc.bean.item.CashierCenterDetailItemBean;

import org.androidannotations.annotations.EBean;
import org.androidannotations.annotations.RootContext;
import com.zhy.autolayout.utils.AutoUtils;

@EBean
public class CashierCenterDetailAdapter extends BaseRecyclerAdapter {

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

    protected CashierCenterDetailItemView createItemView(ViewGroup parent, int viewType) {
        // context must already be set, which the generated subclass constructor does.
        CashierCenterDetailItemView itemView = CashierCenterDetailItemView_.build(context);
        AutoUtils.auto(itemView);
        return itemView;
    }

    public void bindItemHolder(BaseViewHolder<CashierCenterDetailItemView> holder, int position) {
        CashierCenterDetailItemView itemView = holder.getView();
        // The cast assumes every item is a CashierCenterDetailItemBean; any other type throws
        // ClassCastException.
        itemView.bind((CashierCenterDetailItemBean) getItem(position));
    }
}
