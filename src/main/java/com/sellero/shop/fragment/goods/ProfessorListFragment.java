/*
 * Presents the professor page: a banner header, a search view in the toolbar and a goods list from
 * one server response. onSuccess hands in the GoodsView, which setListCallback stores and fills
 * with the header and search view. loadData must come after that, since it uses listCallback and
 * headerView. It loads professorModel through the Action helpers and, on code 1, shows banners,
 * fills the header and appends goods with load-more off.
 */
package com.sellero.shop.fragment.goods;

import android.content.Context;
import android.os.Bundle;
import android.view.View;
import android.view.ViewGroup;

import cn.bingoogolapple.bgabanner.BGABanner;

import com.sellero.shop.R;
import com.sellero.shop.fragment.goods.view.ProfessorHeaderBannerView_;
import com.sellero.shop.fragment.goods.view.ProfessorIndexSearchView;
import com.sellero.shop.fragment.goods.view.ProfessorIndexSearchView_;
import com.sellero.shop.rpc.ProfessorModel_;
import com.sellero.shop.rpc.bean.BannerProfessorListBean;
import com.sellero.shop.rpc.bean.ProfessorBean;
import com.ixrilix.declex.Action;
import com.ixrilix.declex.api.model.Model;
import com.ixrilix.declex.api.server.ServerModel;

import java.util.List;

import org.androidannotations.annotations.EBean;
import org.androidannotations.annotations.RootContext;
import org.androidannotations.annotations.UiThread;

@EBean
public class ProfessorListFragment implements GoodsListPresenter2 {
  /**
   * No query is set; ProfessorListFragment_ requests this model with an empty one.
   */
  @Model(orderBy = "professor", async = true, lazy = true)
  @ServerModel
  ProfessorModel_ professorModel;
  @RootContext
  Context context;

  @Override
  public void onBundle(Bundle savedInstanceState) {
  }

  GoodsView listCallback;

  /**
   * Each call creates a new header and a new search view and hands both to the view; headerView
   * then points at the newest header.
   */
  public void setListCallback(GoodsView listCallback) {
    this.listCallback = listCallback;
    listCallback.addHeader(createHeaderView());

    ProfessorIndexSearchView professorIndexSearchView = ProfessorIndexSearchView_.newInstance(context);
    // The search view spans the toolbar's width and takes only the height it needs.
    listCallback.getToolbar().addView(professorIndexSearchView, new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT));
  }

  @Override
  public void onSuccess(Object value) {
    // value must be a GoodsView, or the cast throws.
    setListCallback((GoodsView) value);
  }

  @Override
  @UiThread
  public void handleResult(Object value) {
    // Only the List type is checked by this cast; its element types are not.
    showBanners((List<BannerProfessorListBean>) value);
  }

  @Override
  @UiThread
  public void handleListResult(Object value) {
    showProfessor((ProfessorBean) value);
  }

  @Override
  public void onComplete() {
  }

  BannerView headerView;

  /**
   * Keeps the header in headerView so getBannerView and showProfessor can reach it later.
   */
  protected View createHeaderView() {
    headerView = ProfessorHeaderBannerView_.newInstance(context);
    return (View) headerView;
  }

  protected BGABanner getBannerView(){
    return headerView.getBannerView();
  }

  @UiThread
  public void showBanners(List<BannerProfessorListBean> banners) {
    // banners must not be null, since its size is read; an empty list takes the same path as a
    // single banner.
    BGABanner bannerView = getBannerView();
    // A single banner neither scrolls nor auto-plays.
    if (banners.size() <= 1) {
      bannerView.setAutoPlayAble(false);
      bannerView.setAllowUserScrollable(false);
    } else {
      bannerView.setAutoPlayAble(true);
      bannerView.setAllowUserScrollable(true);
    }
    bannerView.setData(banners, null);
  }

  @Override
  public void loadData() {
    Action.$LoadModel(professorModel);
    if(Action.LoadModel.Failed) {
      listCallback.hideLoading();
      Action.$Toast(R.string.toast_error_message);
    }
    listCallback.hideLoading();
    // Code 1 marks a good reply; any other code shows the server's msg as a toast.
    if (1 == professorModel.getCode()) {
      showBanners(professorModel.getData().getBanner_list());
      showProfessor(professorModel.getData());
      // false turns load-more off, so the whole list comes in this one response.
      listCallback.appendGoods(professorModel.getData().getGoods_list(), false);
    } else {
      Action.$Toast(professorModel.getMsg());
    }
  }

  @Override
  public void resetPage() {

  }

  @Override
  public boolean isLoadMore() {
    return true;
  }

  /**
   * headerView must exist, so createHeaderView has to run before this.
   */
  @UiThread
  public void showProfessor(ProfessorBean bean) {
    headerView.setBannerData(bean);
  }
}
