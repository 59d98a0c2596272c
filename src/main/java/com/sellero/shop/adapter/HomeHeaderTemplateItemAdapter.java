/*
 * Supplies home header template cells to a RecyclerView. createItemView routes through the
 * protected createHomeHeaderTemplateItemView factory, which builds a HomeHeaderTemplateItemView
 * and scales it with AutoUtils.autoSize. Binding passes getItem(position) to the view through the
 * ItemBinder interface. A subclass can replace just the factory and keep this binding, as
 * HomeHeaderTemplateJpysItemAdapter does.
 */
package com.sellero.shop.adapter;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.view.ViewGroup;

import com.sellero.base.adapter.BaseRecyclerAdapter;
import com.sellero.base.adapter.BaseViewHolder;
import com.sellero.base.binder.ItemBinder;
import com.sellero.shop.adapter.view.HomeHeaderTemplateItemView;
import com.sellero.shop.adapter.view.HomeHeaderTemplateItemView_;

import org.androidannotations.annotations.EBean;
import org.androidannotations.annotations.RootContext;
import com.zhy.autolayout.utils.AutoUtils;

@EBean
public class HomeHeaderTemplateItemAdapter extends BaseRecyclerAdapter {
    @RootContext
    Context context;

    @Override
    protected View createItemView(ViewGroup parent, int viewType) {
        return createHomeHeaderTemplateItemView(parent, viewType);
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        bindHomeHeaderTemplateItemView((BaseViewHolder<HomeHeaderTemplateItemView>) holder, position);
    }

    /**
     * Protected and overridable; createItemView calls it virtually, so an override changes every
     * row this adapter creates.
     */
    protected HomeHeaderTemplateItemView createHomeHeaderTemplateItemView(ViewGroup parent, int viewType) {
        HomeHeaderTemplateItemView view = HomeHeaderTemplateItemView_.createView(context);
        AutoUtils.autoSize(view);
        return view;
    }


    public void bindHomeHeaderTemplateItemView(BaseViewHolder<HomeHeaderTemplateItemView> holder, final int position) {
        ((ItemBinder) holder.getView()).bind(getItem(position));

    }
}
