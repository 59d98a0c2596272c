/*
 * Lists headlines on top of MediaItemAdapter, building each row as a HeadLinesListItemView through
 * its build factory. Each row gets the item for its position via DataCallback.onData. Only row
 * creation and binding are defined here; item storage comes from the parent class.
 */
package com.sellero.shop.adapter;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.view.ViewGroup;

import com.sellero.base.adapter.BaseViewHolder;
import com.sellero.shop.adapter.playable.MediaItemAdapter;
import com.sellero.shop.adapter.view.HeadLinesListItemView;
import com.sellero.shop.adapter.view.HeadLinesListItemView_;
import com.sellero.shop.callback.DataCallback;

import org.androidannotations.annotations.EBean;
import org.androidannotations.annotations.RootContext;

@EBean
public class HeadLinesListAdapter extends MediaItemAdapter {
  public HeadLinesListAdapter(){
  }
  @RootContext
  Context context;
  @Override protected View createItemView(ViewGroup parent, int viewType) {
    return createHeadLinesView(parent, viewType);
  }


  @Override
  public void onBindViewHolder(final RecyclerView.ViewHolder holder, final int position) {
    bindItemHolder((BaseViewHolder<HeadLinesListItemView>) holder, position);
  }


  protected HeadLinesListItemView createHeadLinesView(ViewGroup parent, int viewType) {
    return HeadLinesListItemView_.build(context);
  }

  /**
   * The row view must implement DataCallback, or the cast fails; getItem provides the object for
   * the position.
   */
  public void bindItemHolder(final BaseViewHolder<HeadLinesListItemView> holder, final int position) {
    ((DataCallback) holder.getView()).onData(getItem(position));
  }
}
