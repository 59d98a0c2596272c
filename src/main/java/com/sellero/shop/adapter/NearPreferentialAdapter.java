/*
 * Lists nearby discounted products in a RecyclerView. Each row is a preferential item view created
 * from the injected context. Binding passes the row's SameCityProductsItem to the view's onData.
 * There is only one view type.
 */
package com.sellero.shop.adapter;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.view.ViewGroup;

import com.sellero.base.adapter.BaseRecyclerAdapter;
import com.sellero.base.adapter.BaseViewHolder;
import com.sellero.shop.fragment.near.view.NearDeliciousShopsListItemPreferentialItemView;
import com.sellero.shop.fragment.near.view.NearDeliciousShopsListItemPreferentialItemView_;
import com.sellero.shop.rpc.bean.item.entity.SameCityProductsItem;

import org.androidannotations.annotations.EBean;
import org.androidannotations.annotations.RootContext;

@EBean
public class NearPreferentialAdapter extends BaseRecyclerAdapter {

    @RootContext
    Context context;

    @Override
    protected View createItemView(ViewGroup parent, int viewType) {
        return createItemView26(parent, viewType);
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        bindItemView((BaseViewHolder) holder, position);
    }

    protected NearDeliciousShopsListItemPreferentialItemView createItemView26(ViewGroup parent, int viewType) {
        // The row view is created without any autolayout scaling.
        return NearDeliciousShopsListItemPreferentialItemView_.create(context);
    }

    public void bindItemView(BaseViewHolder<NearDeliciousShopsListItemPreferentialItemView> holder, int position) {
        NearDeliciousShopsListItemPreferentialItemView view = holder.getView();
        // Every adapter item must be a SameCityProductsItem, or this cast throws.
        view.onData((SameCityProductsItem) getItem(position));
    }
}
