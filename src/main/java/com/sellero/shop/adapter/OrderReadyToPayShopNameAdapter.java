/*
 * Shows shop name rows for ready-to-pay orders in a RecyclerView. createItemView gives each holder
 * a generated OrderReadyToPayShowShopNameView, passed through AutoUtils. onBindViewHolder binds
 * the item at the position through the ItemBinder interface and leaves the item's type to the
 * view.
 */
package com.sellero.shop.adapter;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.view.ViewGroup;

import com.sellero.base.adapter.BaseRecyclerAdapter;
import com.sellero.base.adapter.BaseViewHolder;
import com.sellero.base.binder.ItemBinder;
import com.sellero.shop.adapter.view.OrderReadyToPayShowShopNameView;
import com.sellero.shop.adapter.view.OrderReadyToPayShowShopNameView_;
import com.zhy.autolayout.utils.AutoUtils;

import org.androidannotations.annotations.EBean;
import org.androidannotations.annotations.RootContext;

@EBean
public class OrderReadyToPayShopNameAdapter extends BaseRecyclerAdapter {

    /**
     * Injected by AndroidAnnotations; used only to build the shop name views.
     */
    @RootContext
    Context context;

    @Override
    protected View createItemView(ViewGroup parent, int viewType) {
        return createShopNameView(parent, viewType);
    }

    @Override
    public void onBindViewHolder(final RecyclerView.ViewHolder holder, final int position) {
        bindItem((BaseViewHolder<OrderReadyToPayShowShopNameView>) holder, position);
    }

    protected OrderReadyToPayShowShopNameView createShopNameView(ViewGroup parent, int viewType) {
        // Only the injected context is used; parent and viewType are ignored because this adapter
        // has a single row kind.
        OrderReadyToPayShowShopNameView view = OrderReadyToPayShowShopNameView_.buildView(context);
        AutoUtils.auto(view);
        return view;
    }

    public void bindItem(BaseViewHolder<OrderReadyToPayShowShopNameView> holder, int position) {
        // The view is reached through ItemBinder, so any item the base adapter holds is passed on
        // uncast.
        ItemBinder innerItemView = ((ItemBinder)holder.getView());
        innerItemView.bind(getItem(position));
    }

}
