/*
 * Presents a sorted goods list and reloads it when a sort change arrives on the event bus.
 * onBundle registers with EventBus and onComplete unregisters, so the three tagged subscribers
 * only receive events between those two calls. Each subscriber stores the new sortType or
 * orderByType in inherited fields and asks the view to refresh, so the next load uses the new
 * order.
 */
package com.sellero.shop.fragment.goods;

import android.os.Bundle;
import android.view.View;
import android.widget.ImageView;

import com.sellero.shop.fragment.goods.view.GoodsLinearShowHeaderImageWithSortView_;

import org.androidannotations.annotations.EBean;
import org.simple.eventbus.EventBus;
import org.simple.eventbus.Subscriber;

@EBean
public class GoodsSortFragment extends BannerPresenter {
  /**
   * Set by createBannerView; getBannerView reads it, so calling getBannerView first fails on a
   * null headerView.
   */
  ImageViewProvider headerView;

  @Override
  public void onBundle(Bundle savedInstanceState) {
    super.onBundle(savedInstanceState);
    EventBus.getDefault().register(this);
  }

  @Override
  public void attachView(GoodsView goodsView) {
    super.attachView(goodsView);
  }

  @Override
  public void onComplete() {
    EventBus.getDefault().unregister(this);
  }

  /**
   * Posted events reach the subscriber below whose tag matches one of these strings, so senders
   * must use the same values.
   */
  public static final String SORT_TAG = "tag_sort";
  public static final String SORT_TYPE_TAG = "tag_sort_type";
  public static final String ORDERBY_TYPE_TAG = "tag_orderby_type";

  @Override
  protected View createBannerView() {
    return (View) (headerView = GoodsLinearShowHeaderImageWithSortView_.create(context));
  }

  @Override
  protected ImageView getBannerView() {
    return headerView.getImageView();
  }

  /**
   * view must already be attached when an event arrives, since refresh is called on it.
   */
  @Subscriber(tag = SORT_TYPE_TAG)
  void getSortTypeData(String sortType) {
    this.sortType = sortType;
    view.refresh();
  }

  @Subscriber(tag = ORDERBY_TYPE_TAG)
  void getOrderByTypeData(String orderByType) {
    this.orderByType = orderByType;
    view.refresh();
  }

  /**
   * Both fields change before a single refresh, so the view reloads once.
   */
  @Subscriber(tag = SORT_TAG)
  void getSortData(String sortType,String orderByType){
    this.sortType = sortType;
    this.orderByType = orderByType;
    view.refresh();
  }


}
