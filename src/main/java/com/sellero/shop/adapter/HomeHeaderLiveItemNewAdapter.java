/*
 * Supplies home header live cells to a RecyclerView, building each HomeHeaderLiveItemNewView
 * through its generated newInstance factory and scaling it with AutoUtils.auto. Binding passes the
 * element at the holder's position to the view through the ItemBinder interface.
 */
package com.sellero.shop.adapter;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.view.ViewGroup;

import com.sellero.base.adapter.BaseRecyclerAdapter;
import com.sellero.base.adapter.BaseViewHolder;
import com.sellero.base.binder.ItemBinder;
import com.sellero.shop.adapter.view.HomeHeaderLiveItemNewView;
import com.sellero.shop.adapter.view.HomeHeaderLiveItemNewView_;

import org.androidannotations.annotations.EBean;
import org.androidannotations.annotations.RootContext;
import com.zhy.autolayout.utils.AutoUtils;

@EBean
public class HomeHeaderLiveItemNewAdapter extends BaseRecyclerAdapter {
    @RootContext
    Context context;
    @Override
    protected View createItemView(ViewGroup parent, int viewType) {
        return createHomeLiveItemNewView(parent, viewType);
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        bindHomeLiveItemNewView((BaseViewHolder<HomeHeaderLiveItemNewView>) holder, position);
    }

    protected HomeHeaderLiveItemNewView createHomeLiveItemNewView(ViewGroup parent, int viewType) {
        HomeHeaderLiveItemNewView view = HomeHeaderLiveItemNewView_.newInstance(context);
        AutoUtils.auto(view);
        return view;
    }

    /**
     * Reads the inherited items list directly instead of calling getItem, so the position must be
     * a valid index into that list; the view must implement ItemBinder for the cast to succeed.
     */
    public void bindHomeLiveItemNewView(BaseViewHolder<HomeHeaderLiveItemNewView> holder, final int position) {
        ((ItemBinder) holder.getView()).bind(items.get(position));
    }
}
