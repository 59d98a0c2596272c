/*
 * Lists sellers in a RecyclerView. createItemView builds a generated
 * ProfessorDetailSellersListItemView per holder and scales it through AutoUtils.auto.
 * onBindViewHolder casts the item at the position to SellersBean and hands it to the view's bind.
 */
package com.sellero.shop.adapter;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.view.ViewGroup;

import com.sellero.base.adapter.BaseRecyclerAdapter;
import com.sellero.base.adapter.BaseViewHolder;
import com.sellero.shop.adapter.view.ProfessorDetailSellersListItemView;
import com.sellero.shop.adapter.view.ProfessorDetailSellersListItemView_;
import com.sellero.shop.rpc.bean.SellersBean;
import com.zhy.autolayout.utils.AutoUtils;

import org.androidannotations.annotations.EBean;
import org.androidannotations.annotations.RootContext;

@EBean
public class ProfessorSellersAdapter extends BaseRecyclerAdapter {

    /**
     * Injected by AndroidAnnotations from the context the bean was built with; item views are
     * created from it.
     */
    @RootContext
    Context context;

    @Override
    protected View createItemView(ViewGroup parent, int viewType) {
        return createSellerItemView(parent, viewType);
    }

    @Override
    public void onBindViewHolder(final RecyclerView.ViewHolder holder, final int position) {
        bindItem((BaseViewHolder<ProfessorDetailSellersListItemView>) holder, position);
    }


    protected ProfessorDetailSellersListItemView createSellerItemView(ViewGroup parent, int viewType) {
        // Only the injected context is used; parent and viewType are ignored because there is a
        // single row kind.
        ProfessorDetailSellersListItemView view = ProfessorDetailSellersListItemView_.create(context);
        AutoUtils.auto(view);
        return view;
    }

    public void bindItem(final BaseViewHolder<ProfessorDetailSellersListItemView> holder, int position) {
        // All items held by the base adapter must be SellersBean instances, or this cast throws
        // ClassCastException.
        SellersBean sellersBean = (SellersBean) getItem(position);
        holder.getView().bind(sellersBean);
    }

}
