/*
 * Recycler adapter that shows IMGetAllFriendsBean items as IMSelectGroupCreateHeaderItemView rows,
 * with one layout for all positions. createItemView forwards to buildItemView, which builds the
 * row from the injected context and autosizes it. onBindViewHolder casts the holder and calls
 * bindItem, which hands the friend at that position to the row.
 */
package com.sellero.shop.adapter;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.view.ViewGroup;

import com.sellero.base.adapter.BaseRecyclerAdapter;
import com.sellero.base.adapter.BaseViewHolder;
import com.sellero.shop.adapter.view.IMSelectGroupCreateHeaderItemView;
import com.sellero.shop.adapter.view.IMSelectGroupCreateHeaderItemView_;
import com.sellero.shop.rpc.bean.IMGetAllFriendsBean;
import com.zhy.autolayout.utils.AutoUtils;

import org.androidannotations.annotations.EBean;
import org.androidannotations.annotations.RootContext;

@EBean
public class SelectGroupCreateHeaderAdapter extends BaseRecyclerAdapter{

    /**
     * Injected by AndroidAnnotations when the bean is created; buildItemView needs it.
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

    protected IMSelectGroupCreateHeaderItemView buildItemView(ViewGroup parent, int viewType) {
        IMSelectGroupCreateHeaderItemView view = IMSelectGroupCreateHeaderItemView_.create(context);
        // Rescales the row's size values for the current screen before it is returned.
        AutoUtils.autoSize(view);
        return view;
    }


    public void bindItem(final BaseViewHolder<IMSelectGroupCreateHeaderItemView> holder, final int position) {
        // Data items must be IMGetAllFriendsBean, or this cast throws.
        holder.getView().bind((IMGetAllFriendsBean) getItem(position));
    }

}
