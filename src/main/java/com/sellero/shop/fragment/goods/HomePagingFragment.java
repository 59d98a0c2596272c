/*
 * Loads home paging goods for the pid and id passed in the bundle, reusing the sort events and
 * banner handling of GoodsSortFragment. createBannerView supplies a search-with-sort header.
 * loadData fetches homePagingModel through the Action helpers, then appends goods and moves
 * currentPage on from the server's page.
 */
package com.sellero.shop.fragment.goods;

import android.os.Bundle;
import android.view.View;

import com.sellero.shop.R;
import com.sellero.shop.fragment.goods.view.GoodsLinearShowHeaderSearchWithSortView_;
import com.sellero.shop.rpc.HomePagingModel_;
import com.ixrilix.declex.Action;
import com.ixrilix.declex.api.model.Model;
import com.ixrilix.declex.api.server.ServerModel;

import org.androidannotations.annotations.EBean;

@EBean
public class HomePagingFragment extends GoodsSortFragment {
  /**
   * The placeholders take fields of the same names, as the query built in SearchResultFragment_
   * shows, so pid, id, currentPage and sortType should be set before a load.
   */
  @Model(query = "pid={pid}&id={id}&page={currentPage}&order={sortType}"
     , async = true
     , orderBy = "goodslist"
     , lazy = true)
  @ServerModel
  HomePagingModel_ homePagingModel;
  String pid,id;


  @Override
  public void onBundle(Bundle savedInstanceState) {
    super.onBundle(savedInstanceState);
    // The bundle must not be null, since getString is called on it.
    Bundle bundle = savedInstanceState;
    pid=bundle.getString("pid");
    id=bundle.getString("id");
  }

  @Override
  protected View createBannerView() {
    // Storing the header in headerView lets the inherited getBannerView read its image view.
    return (View) (headerView=GoodsLinearShowHeaderSearchWithSortView_.newInstance(context));
  }

  @Override
  public void loadData() {
    Action.$LoadModel(homePagingModel);
    if(Action.LoadModel.Failed) {
      view.hideLoading();
      Action.$Toast(R.string.toast_error_message);
    }
    // Reached after a failed load as well, so the spinner is hidden on both paths.
    view.hideLoading();
    if (1 == homePagingModel.getCode()) {
      // The next page is the server's page plus one. Example: page 1 gives currentPage 2, and if
      // pageCount is 2, load-more stays on until page 2 has been loaded.
      currentPage = homePagingModel.getCurrentPage() + 1;
      view.appendGoods(homePagingModel.getList(), currentPage > homePagingModel.getPageCount() ? false : true);
    } else {
      Action.$Toast(homePagingModel.getMsg());
    }
  }

}
