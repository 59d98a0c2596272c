/*
 * Shows countdown items, each as a HomeHeaderCountDownItemView. Binding gives a row the item at
 * its position as a HomeSecondShopItemBean and then applies one shared countDownVisible flag
 * through setSelledVisible. setCountDownVisible changes that flag and rebinds every row, so all
 * rows switch together.
 */
package com.sellero.shop.adapter;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.view.ViewGroup;

import com.sellero.base.adapter.BaseRecyclerAdapter;
import com.sellero.base.adapter.BaseViewHolder;
import com.sellero.shop.adapter.view.HomeHeaderCountDownItemView;
import com.sellero.shop.adapter.view.HomeHeaderCountDownItemView_;
import com.sellero.shop.rpc.bean.item.HomeSecondShopItemBean;

import org.androidannotations.annotations.EBean;
import org.androidannotations.annotations.RootContext;

@EBean
public class HomeCountDownAdapter extends BaseRecyclerAdapter {
  public HomeCountDownAdapter(){
  }
  @RootContext
  Context context;
  @Override protected View createItemView(ViewGroup parent, int viewType) {
    return createCountDownView(parent, viewType);
  }


  @Override public void onBindViewHolder(final RecyclerView.ViewHolder holder, final int position) {
    bindItemHolder((BaseViewHolder<HomeHeaderCountDownItemView>) holder, position);
  }


  protected HomeHeaderCountDownItemView createCountDownView(ViewGroup parent,
      int viewType) {
    final HomeHeaderCountDownItemView itemView = HomeHeaderCountDownItemView_.build(context);

    return itemView;
  }

  /**
   * Shared by all rows; false until setCountDownVisible runs.
   */
  boolean countDownVisible = false;
  public void bindItemHolder(BaseViewHolder<HomeHeaderCountDownItemView> holder,
      final int position) {
    HomeHeaderCountDownItemView  view = holder.getView();
    // Every item must be a HomeSecondShopItemBean, or the cast throws. The flag is set on each
    // bind, so a reused view never keeps another row's setting.
    view.onData((HomeSecondShopItemBean) getItem(position));
    view.setSelledVisible(countDownVisible);
  }

  /**
   * notifyDataSetChanged rebinds all rows, so the new flag reaches views already on screen.
   */
  public void setCountDownVisible(boolean countDownVisible) {
    this.countDownVisible = countDownVisible;
    notifyDataSetChanged();
  }
}
