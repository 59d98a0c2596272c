package com.sellero.shop.adapter;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.view.ViewGroup;

import com.sellero.base.adapter.RecyclerViewAdapterBase;
import com.sellero.base.adapter.ViewWrapper;
import com.sellero.shop.adapter.view.RelevantListsItemView;
import com.sellero.shop.adapter.view.RelevantListsItemView_;
import com.sellero.shop.rpc.bean.HotGoodsListsBean;

import org.androidannotations.annotations.EBean;
import org.androidannotations.annotations.RootContext;
import com.zhy.autolayout.utils.AutoUtils;

/**
 * Fills a RecyclerView with related-list rows. The injected Context builds each row through the
 * generated RelevantListsItemView_ class, AutoUtils.autoSize adapts it, and binding gives the row
 * the item at the position as a HotGoodsListsBean.
 */
@EBean
public class RelevantListsAdapter extends RecyclerViewAdapterBase {

	@RootContext
	Context context;

	@Override
	protected RelevantListsItemView createItemView(ViewGroup parent, int viewType) {
		RelevantListsItemView view = RelevantListsItemView_.build(context);
		// This uses autoSize rather than the auto call that the other list adapters make.
		AutoUtils.autoSize(view);
		return view;
	}

	@Override
	public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
		bindItem((ViewWrapper) holder, position);
	}

	public void bindItem(ViewWrapper<RelevantListsItemView> holder, int position) {
		// Each item must be a HotGoodsListsBean, or this cast throws ClassCastException.
		holder.getView().bind((HotGoodsListsBean) getItem(position));
	}

}
