/*
 * Shows the shop items within a ready-to-pay order as a RecyclerView list. createItemView builds a
 * generated OrderReadyToPayShowShopItemView per holder and passes it through AutoUtils.
 * onBindViewHolder binds the item at the position through the ItemBinder interface without casting
 * the item.
 */
package com.sellero.shop.adapter;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.view.ViewGroup;

import com.sellero.base.adapter.BaseRecyclerAdapter;
import com.sellero.base.adapter.BaseViewHolder;
import com.sellero.base.binder.ItemBinder;
import com.sellero.shop.adapter.view.OrderReadyToPayShowShopItemView;
import com.sellero.shop.adapter.view.OrderReadyToPayShowShopItemView_;
import com.zhy.autolayout.utils.AutoUtils;

import org.androidannotations.annotations.EBean;
import org.androidannotations.annotations.RootContext;

@EBean
public class OrderReadyToPayShopItemAdapter extends BaseRecyclerAdapter {

    /**
     * Set by AndroidAnnotations on the generated bean; the shop item views are built from it.
     */
    @RootContext
    Context context;

    @Override
    protected View createItemView(ViewGroup parent, int viewType) {
        return createShopItemView(parent, viewType);
    }

    @Override
    public void onBindViewHolder(final RecyclerView.ViewHolder holder, final int position) {
        bindItem((BaseViewHolder<OrderReadyToPayShowShopItemView>) holder, position);
    }

    protected OrderReadyToPayShowShopItemView createShopItemView(ViewGroup parent, int viewType) {
        // The generated buildView factory takes only the injected context, so parent and viewType
        // go unused here.
        OrderReadyToPayShowShopItemView view = OrderReadyToPayShowShopItemView_.buildView(context);
        AutoUtils.auto(view);
        return view;
    }

    public void bindItem(BaseViewHolder<OrderReadyToPayShowShopItemView> holder, int position) {
        // The view must implement ItemBinder; its bind receives the raw item and does its own
        // cast.
        ItemBinder innerItemView = ((ItemBinder)holder.getView());
        innerItemView.bind(getItem(position));
    }

}
