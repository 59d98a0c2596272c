/*
 * Builds every row as a GoodsGetItemView adjusted by AutoUtils, then binds it by passing the row's
 * item to the view's ItemBinder.bind. The items list it binds from is inherited from
 * BaseRecyclerAdapter.
 */
package com.sellero.shop.adapter;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.view.ViewGroup;

import com.sellero.base.adapter.BaseRecyclerAdapter;
import com.sellero.base.adapter.BaseViewHolder;
import com.sellero.base.binder.ItemBinder;
import com.sellero.shop.adapter.view.GoodsGetItemView;
import com.sellero.shop.adapter.view.GoodsGetItemView_;

import org.androidannotations.annotations.EBean;
import org.androidannotations.annotations.RootContext;
import com.zhy.autolayout.utils.AutoUtils;

/**
 * Goods list where every row is a GoodsGetItemView. The context comes from injection or from
 * GoodsGetAdapter_.
 */
@EBean
public class GoodsGetAdapter extends BaseRecyclerAdapter {
  public GoodsGetAdapter(){
  }
  @RootContext
  Context context;
  @Override protected View createItemView(ViewGroup parent, int viewType) {
    return createGoodsGetView(parent, viewType);
  }


  @Override
  public void onBindViewHolder(final RecyclerView.ViewHolder holder, final int position) {
    bindItemHolder((BaseViewHolder<GoodsGetItemView>) holder, position);
  }


  protected GoodsGetItemView createGoodsGetView(ViewGroup parent, int viewType) {
    // AutoUtils.auto runs here, so each created row is adjusted once rather than on every bind.
    GoodsGetItemView itemView = GoodsGetItemView_.create(context);
    AutoUtils.auto(itemView);
    return itemView;
  }

  /**
   * Reads the inherited items list directly. The row view must implement ItemBinder, or the cast
   * fails.
   */
  public void bindItemHolder(final BaseViewHolder<GoodsGetItemView> holder, final int position) {
     ((ItemBinder) holder.getView()).bind(items.get(position));
  }
}
