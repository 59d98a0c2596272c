/*
 * Supplies home header subject cells to a RecyclerView: each HomeHeaderSubjectItemView comes from
 * its generated createView factory, is scaled with AutoUtils.autoSize, and is bound by passing
 * getItem(position) through the ItemBinder interface.
 */
package com.sellero.shop.adapter;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.view.ViewGroup;

import com.sellero.base.adapter.BaseRecyclerAdapter;
import com.sellero.base.adapter.BaseViewHolder;
import com.sellero.base.binder.ItemBinder;
import com.sellero.shop.adapter.view.HomeHeaderSubjectItemView;
import com.sellero.shop.adapter.view.HomeHeaderSubjectItemView_;

import org.androidannotations.annotations.EBean;
import org.androidannotations.annotations.RootContext;
import com.zhy.autolayout.utils.AutoUtils;

@EBean
public class HomeHeaderSubjectItemAdapter extends BaseRecyclerAdapter {
    @RootContext
    Context context;

    @Override
    protected View createItemView(ViewGroup parent, int viewType) {
        return createHomeHeaderSubjectItemView(parent, viewType);
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        // Only the cast to BaseViewHolder is checked at run time; its type argument is erased, so
        // the view's class is first tested by the ItemBinder cast during binding.
        bindHomeHeaderSubjectItemView((BaseViewHolder<HomeHeaderSubjectItemView>) holder, position);
    }

    protected HomeHeaderSubjectItemView createHomeHeaderSubjectItemView(ViewGroup parent, int viewType) {
        HomeHeaderSubjectItemView view = HomeHeaderSubjectItemView_.createView(context);
        AutoUtils.autoSize(view);
        return view;
    }

    /**
     * Relies on the view built by createHomeHeaderSubjectItemView implementing ItemBinder; a view
     * of another class in the holder fails the cast with a ClassCastException.
     */
    public void bindHomeHeaderSubjectItemView(BaseViewHolder<HomeHeaderSubjectItemView> holder, final int position) {
        ((ItemBinder) holder.getView()).bind(getItem(position));
    }
}
