/*
 * Fills a RecyclerView with search result rows. The injected Context builds each row through the
 * generated SearchListItemView_ class, AutoUtils.auto adapts it, and binding gives the row the
 * item at the position as a SearchDataBean.
 */
package com.sellero.shop.adapter;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.view.ViewGroup;

import com.sellero.base.adapter.RecyclerViewAdapterBase;
import com.sellero.base.adapter.ViewWrapper;
import com.sellero.shop.adapter.view.SearchListItemView;
import com.sellero.shop.adapter.view.SearchListItemView_;
import com.sellero.shop.rpc.bean.SearchDataBean;

import org.androidannotations.annotations.EBean;
import org.androidannotations.annotations.RootContext;
import com.zhy.autolayout.utils.AutoUtils;

@EBean
public class SearchListAdapter extends RecyclerViewAdapterBase {

	@RootContext
	Context context;

	@Override
	protected SearchListItemView createItemView(ViewGroup parent, int viewType) {
		SearchListItemView view = SearchListItemView_.build(context);
		AutoUtils.auto(view);
		return view;
	}

	@Override
	public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
		// The holder is cast to ViewWrapper, so the base adapter must create that holder type.
		bindItem((ViewWrapper) holder, position);
	}

	public void bindItem(ViewWrapper<SearchListItemView> holder, int position) {
		// Each item must be a SearchDataBean, or this cast throws ClassCastException.
		holder.getView().bind((SearchDataBean) getItem(position));
	}
}
