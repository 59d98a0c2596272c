/*
 * Recycler adapter that shows LiveDetailListBean items in LiveDetailItemView rows. Rows are built
 * in buildItemView from the injected context and autosized. bindItem binds the item at that
 * position and then passes the position itself to setType, so the row's type comes from where it
 * sits in the list and not from the data.
 */
package com.sellero.shop.adapter;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.view.ViewGroup;

import com.sellero.base.adapter.BaseRecyclerAdapter;
import com.sellero.base.adapter.BaseViewHolder;
import com.sellero.shop.adapter.view.LiveDetailItemView;
import com.sellero.shop.adapter.view.LiveDetailItemView_;
import com.sellero.shop.rpc.bean.LiveDetailListBean;
import com.zhy.autolayout.utils.AutoUtils;

import org.androidannotations.annotations.EBean;
import org.androidannotations.annotations.RootContext;

@EBean
public class LiveDetailAdapter extends BaseRecyclerAdapter{

    /**
     * Injected by AndroidAnnotations; every row is created from it.
     */
    @RootContext
    Context context;

    @Override
    protected View createItemView(ViewGroup parent, int viewType) {
        return buildItemView(parent, viewType);
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        bindItem((BaseViewHolder) holder, position);
    }

    protected LiveDetailItemView buildItemView(ViewGroup parent, int viewType) {
        LiveDetailItemView view = LiveDetailItemView_.create(context);
        AutoUtils.autoSize(view);
        return view;
    }

    public void bindItem(final BaseViewHolder<LiveDetailItemView> holder, final int position) {
        LiveDetailItemView view = holder.getView();
        // Data items must be LiveDetailListBean, or this cast throws.
        view.bind((LiveDetailListBean) getItem(position));
        // This runs after bind on every bind, so a recycled row gets the value for its new
        // position.
        view.setType(position);
    }

}
