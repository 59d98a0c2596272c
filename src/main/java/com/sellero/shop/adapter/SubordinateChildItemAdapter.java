package com.sellero.shop.adapter;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.view.ViewGroup;

import com.sellero.base.adapter.BaseRecyclerAdapter;
import com.sellero.base.adapter.BaseViewHolder;
import com.sellero.base.binder.ItemBinder;
import com.sellero.shop.adapter.view.SubordinateChildItemView;
import com.sellero.shop.adapter.view.SubordinateChildItemView_;

import org.androidannotations.annotations.EBean;
import org.androidannotations.annotations.RootContext;

/**
 * Adapter whose rows are SubordinateChildItemView instances bound through ItemBinder; obtain it via
 * SubordinateChildItemAdapter_.create so context is set before rows are built.
 */
@EBean
public class SubordinateChildItemAdapter extends BaseRecyclerAdapter {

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

    protected SubordinateChildItemView createItemView(ViewGroup parent, int viewType) {
        return SubordinateChildItemView_.build(context);
    }

    /**
     * The row view must implement ItemBinder, otherwise this cast throws ClassCastException on bind.
     */
    public void bindItemHolder(BaseViewHolder<SubordinateChildItemView> holder, int position) {
        ((ItemBinder) holder.getView()).bind(getItem(position));
    }
}
