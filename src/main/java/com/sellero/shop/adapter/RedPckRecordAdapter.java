/*
 * Fills a RecyclerView with red-packet record rows. The injected Context builds each row through
 * the generated RedPckRecordItemView_ class, and binding passes the item at the position to the
 * row through ItemBinder.
 */
package com.sellero.shop.adapter;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.view.ViewGroup;

import com.sellero.base.adapter.RecyclerViewAdapterBase;
import com.sellero.base.adapter.ViewWrapper;
import com.sellero.base.binder.ItemBinder;
import com.sellero.shop.adapter.view.RedPckRecordItemView;
import com.sellero.shop.adapter.view.RedPckRecordItemView_;

import org.androidannotations.annotations.EBean;
import org.androidannotations.annotations.RootContext;

@EBean
public class RedPckRecordAdapter extends RecyclerViewAdapterBase {

	@RootContext
	Context context;

	@Override
	protected RedPckRecordItemView createItemView(ViewGroup parent, int viewType) {
		return RedPckRecordItemView_.build(context);
	}

	@Override
	public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
		// The holder is cast to ViewWrapper, so the base adapter must create that holder type.
		bindItem((ViewWrapper) holder, position);
	}

	public void bindItem(ViewWrapper<RedPckRecordItemView> holder, int position) {
		((ItemBinder) holder.getView()).bind(getItem(position));
	}

}
