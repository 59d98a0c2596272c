/*
 * Shows ready-to-pay orders. createItemView builds a generated OrderReadyToPayShowView per holder
 * and scales it through AutoUtils, and onBindViewHolder passes the raw item at the position to
 * that view. Binding goes through the ItemBinder interface, so the adapter never casts the item
 * itself.
 */
package com.sellero.shop.adapter;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.view.ViewGroup;

import com.sellero.base.adapter.BaseRecyclerAdapter;
import com.sellero.base.adapter.BaseViewHolder;
import com.sellero.base.binder.ItemBinder;
import com.sellero.shop.adapter.view.OrderReadyToPayShowView;
import com.sellero.shop.adapter.view.OrderReadyToPayShowView_;
import com.zhy.autolayout.utils.AutoUtils;

import org.androidannotations.annotations.EBean;
import org.androidannotations.annotations.RootContext;

@EBean
public class OrderReadyToPayAdapter extends BaseRecyclerAdapter {

    /**
     * Injected by AndroidAnnotations; item views are created from it.
     */
    @RootContext
    Context context;

    @Override
    protected View createItemView(ViewGroup parent, int viewType) {
        return createReadyToPayView(parent, viewType);
    }

    @Override
    public void onBindViewHolder(final RecyclerView.ViewHolder holder, final int position) {
        bindItem((BaseViewHolder<OrderReadyToPayShowView>) holder, position);
    }

    protected OrderReadyToPayShowView createReadyToPayView(ViewGroup parent, int viewType) {
        OrderReadyToPayShowView view = OrderReadyToPayShowView_.create(context);
        AutoUtils.auto(view);
        return view;
    }

    public void bindItem(BaseViewHolder<OrderReadyToPayShowView> holder, int position) {
        // Casting to ItemBinder instead of the concrete view leaves the item's type checking to
        // the view's bind.
        ItemBinder innerItemView = ((ItemBinder)holder.getView());
        innerItemView.bind(getItem(position));
    }

}
