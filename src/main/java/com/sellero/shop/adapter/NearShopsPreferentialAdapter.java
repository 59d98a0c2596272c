/*
 * Shows same-city product offers in a RecyclerView. createItemView builds a generated
 * NearShopsListItemPreferentialItemView per holder, and onBindViewHolder passes the
 * SameCityProductsItem at the position to that view's onData, which sets its own content.
 */
package com.sellero.shop.adapter;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.view.ViewGroup;

import com.sellero.base.adapter.BaseRecyclerAdapter;
import com.sellero.base.adapter.BaseViewHolder;
import com.sellero.shop.fragment.near.view.NearShopsListItemPreferentialItemView;
import com.sellero.shop.fragment.near.view.NearShopsListItemPreferentialItemView_;
import com.sellero.shop.rpc.bean.item.entity.SameCityProductsItem;

import org.androidannotations.annotations.EBean;
import org.androidannotations.annotations.RootContext;

@EBean
public class NearShopsPreferentialAdapter extends BaseRecyclerAdapter {

    /**
     * Injected by AndroidAnnotations; the item views are created from it.
     */
    @RootContext
    Context context;

    @Override
    protected View createItemView(ViewGroup parent, int viewType) {
        return createPreferentialItemView(parent, viewType);

    }

    @Override
    public void onBindViewHolder(final RecyclerView.ViewHolder holder, final int position) {
        bindItem((BaseViewHolder<NearShopsListItemPreferentialItemView>) holder, position);
    }


    protected NearShopsListItemPreferentialItemView createPreferentialItemView(ViewGroup parent, int viewType) {
        // Unlike most adapters here, the view is returned without an AutoUtils pass.
        return NearShopsListItemPreferentialItemView_.create(context);
    }

    public void bindItem(final BaseViewHolder<NearShopsListItemPreferentialItemView> holder, int position) {
        // Items in the base adapter must be SameCityProductsItem instances, or this cast throws
        // ClassCastException.
        SameCityProductsItem item = (SameCityProductsItem) getItem(position);
        holder.getView().onData(item);
    }
}
