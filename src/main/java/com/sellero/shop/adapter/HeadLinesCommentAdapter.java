/*
 * Shows comments by creating each row as a HeadLinesCommentItemView and handing it its item
 * through DataCallback.onData. The int viewType is not used, so every row has the same view class,
 * and the views are used as created without AutoUtils adjustment.
 */
package com.sellero.shop.adapter;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.view.ViewGroup;

import com.sellero.base.adapter.BaseRecyclerAdapter;
import com.sellero.base.adapter.BaseViewHolder;
import com.sellero.shop.adapter.view.HeadLinesCommentItemView;
import com.sellero.shop.adapter.view.HeadLinesCommentItemView_;
import com.sellero.shop.callback.DataCallback;

import org.androidannotations.annotations.EBean;
import org.androidannotations.annotations.RootContext;

@EBean
public class HeadLinesCommentAdapter extends BaseRecyclerAdapter {
  public HeadLinesCommentAdapter(){
  }
  @RootContext
  Context context;
  @Override protected View createItemView(ViewGroup parent, int viewType) {
    return createCommentView(parent, viewType);
  }


  @Override
  public void onBindViewHolder(final RecyclerView.ViewHolder holder, final int position) {
    bindItemHolder((BaseViewHolder<HeadLinesCommentItemView>) holder, position);
  }


  protected HeadLinesCommentItemView createCommentView(ViewGroup parent, int viewType) {
    return HeadLinesCommentItemView_.create(context);
  }

  /**
   * The row view must implement DataCallback. onData receives whatever getItem returns for the
   * position, with no cast to a bean type.
   */
  public void bindItemHolder(final BaseViewHolder<HeadLinesCommentItemView> holder, final int position) {
    ((DataCallback) holder.getView()).onData(getItem(position));
  }
}
