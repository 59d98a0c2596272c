/*
 * Fills a RecyclerView with professor rows. The injected Context builds each row through the
 * generated ProfessorListItemView_ class, AutoLayout adapts it, and binding hands the row the item
 * at the position as a JdsListBean.
 */
package com.sellero.shop.adapter;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.view.ViewGroup;

import com.sellero.base.adapter.RecyclerViewAdapterBase;
import com.sellero.base.adapter.ViewWrapper;
import com.sellero.shop.adapter.view.ProfessorListItemView;
import com.sellero.shop.adapter.view.ProfessorListItemView_;
import com.sellero.shop.rpc.bean.JdsListBean;

import org.androidannotations.annotations.EBean;
import org.androidannotations.annotations.RootContext;
import com.zhy.autolayout.utils.AutoUtils;

@EBean
public class ProfessorListAdapter extends RecyclerViewAdapterBase {

	@RootContext
	Context context;

	@Override
	protected ProfessorListItemView createItemView(ViewGroup parent, int viewType) {
		ProfessorListItemView view = ProfessorListItemView_.build(context);
		// The row's sizes are adapted by AutoUtils.auto before the row is handed to the list.
		AutoUtils.auto(view);
		return view;
	}

	@Override
	public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
		bindItem((ViewWrapper) holder, position);
	}

	public void bindItem(ViewWrapper<ProfessorListItemView> holder, int position) {
		// Each item must be a JdsListBean, or this cast throws ClassCastException.
		holder.getView().bind((JdsListBean) getItem(position));
	}

}
