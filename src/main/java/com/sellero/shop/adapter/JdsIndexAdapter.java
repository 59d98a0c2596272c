/*
 * Shows a list of JdsListBean entries. createItemView builds a generated JdsIndexListItemView per
 * holder, and onBindViewHolder passes the item at the position to that view's bind, which sets all
 * of the row's content.
 */
package com.sellero.shop.adapter;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.view.ViewGroup;

import com.sellero.base.adapter.BaseRecyclerAdapter;
import com.sellero.base.adapter.BaseViewHolder;
import com.sellero.shop.adapter.view.JdsIndexListItemView;
import com.sellero.shop.adapter.view.JdsIndexListItemView_;
import com.sellero.shop.rpc.bean.JdsListBean;
import com.zhy.autolayout.utils.AutoUtils;

import org.androidannotations.annotations.EBean;
import org.androidannotations.annotations.RootContext;

@EBean
public class JdsIndexAdapter extends BaseRecyclerAdapter {

    /**
     * Injected by AndroidAnnotations and used to build each item view.
     */
    @RootContext
    Context context;

    @Override
    protected View createItemView(ViewGroup parent, int viewType) {
        return createJdsItemView(parent, viewType);

    }

    @Override
    public void onBindViewHolder(final RecyclerView.ViewHolder holder, final int position) {
        bindItem((BaseViewHolder<JdsIndexListItemView>) holder, position);
    }


    protected JdsIndexListItemView createJdsItemView(ViewGroup parent, int viewType) {
        JdsIndexListItemView view = JdsIndexListItemView_.build(context);
        // Scales the new view through AutoUtils before it is returned to the base adapter.
        AutoUtils.auto(view);
        return view;
    }

    public void bindItem(final BaseViewHolder<JdsIndexListItemView> holder, int position) {
         // Every item stored in the base adapter must be a JdsListBean, or this cast throws.
         holder.getView().bind((JdsListBean) getItem(position));
    }

}
