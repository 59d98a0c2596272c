/*
 * Recycler adapter that shows LiveHomeListItemsBean entries as swipeable LiveFollowItemView rows.
 * createItemView forwards to buildItemView, which builds and autosizes a row from the injected
 * context. onBindViewHolder forwards to bindItem, which sets the row's swipe options and then
 * binds the entry at that position.
 */
package com.sellero.shop.adapter;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.view.ViewGroup;

import com.sellero.base.adapter.BaseRecyclerAdapter;
import com.sellero.base.adapter.BaseViewHolder;
import com.sellero.shop.adapter.view.LiveFollowItemView;
import com.sellero.shop.adapter.view.LiveFollowItemView_;
import com.sellero.shop.rpc.bean.item.LiveHomeListItemsBean;
import com.zhy.autolayout.utils.AutoUtils;

import org.androidannotations.annotations.EBean;
import org.androidannotations.annotations.RootContext;

@EBean
public class LiveFollowAdapter extends BaseRecyclerAdapter {

    /**
     * Injected by AndroidAnnotations; buildItemView depends on it.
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

    protected LiveFollowItemView buildItemView(ViewGroup parent, int viewType) {
        LiveFollowItemView view = LiveFollowItemView_.create(context);
        AutoUtils.autoSize(view);
        return view;
    }

    public void bindItem(final BaseViewHolder<LiveFollowItemView> holder, final int position) {
        LiveFollowItemView view = holder.getView();
        // Set before bind and on every bind, so recycled rows always carry the same options; the
        // calls are chained on what setIos returns.
        view.setIos(false).setLeftSwipe(true);
        // Data items must be LiveHomeListItemsBean, or this cast throws.
        view.bind((LiveHomeListItemsBean) getItem(position));
    }

}
