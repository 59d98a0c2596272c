/*
 * Shows search results for a keyword, reusing the sort events and header handling of
 * GoodsSortFragment. onBundle reads the keyword from the bundle's title entry and sets a user id
 * only for a logged-in session. loadData fetches searchModel through the Action helpers, appends
 * its goods and moves a local page counter, which resetPage sets back to 1.
 */
package com.sellero.shop.fragment.goods;

import android.os.Bundle;
import android.view.View;

import com.sellero.shop.R;
import com.sellero.shop.fragment.goods.view.GoodsLinearShowHeaderFourSortView_;
import com.sellero.shop.rpc.SearchResultModel_;
import com.sellero.shop.session.UserSession;
import com.ixrilix.declex.Action;
import com.ixrilix.declex.api.model.Model;
import com.ixrilix.declex.api.server.ServerModel;

import org.androidannotations.annotations.EBean;

@EBean
public class SearchResultFragment extends GoodsSortFragment {
  /**
   * The placeholders take fields of the same names; SearchResultFragment_ builds the same query
   * from key, uid, currentPage and sortType.
   */
  @Model(query = "key={key}&uid={uid}&page={currentPage}&order={sortType}"
     , orderBy = "search"
     , async = true
     , lazy = true)
  @ServerModel
  SearchResultModel_ searchModel;
  String key;
  String uid;
  /**
   * This field hides the inherited currentPage, so the search query, loadData and resetPage here
   * and in SearchResultFragment_ use this counter, starting at 1.
   */
  int currentPage = 1;

  @Override
  public void onBundle(Bundle savedInstanceState) {
    super.onBundle(savedInstanceState);
    // The bundle must not be null, since getString is called on it.
    Bundle bundle = savedInstanceState;
    key=bundle.getString("title");
    // Status "1" counts as logged in; any other value sends an empty uid. getLoginStatus must not
    // return null, or equals throws.
    if(UserSession.getLoginStatus().equals("1")){
      uid=UserSession.getUid();
    }else {
      uid="";
    }
  }


  @Override
  protected View createBannerView() {
    // Storing the header in headerView lets the inherited getBannerView read its image view.
    return (View) (headerView = GoodsLinearShowHeaderFourSortView_.create(context));
  }

  @Override
  public void loadData() {
    Action.$LoadModel(searchModel);
    if(Action.LoadModel.Failed) {
      view.hideLoading();
      Action.$Toast(R.string.toast_error_message);
    }
    view.hideLoading();
    if (1 == searchModel.getCode()) {
      // The page count is kept locally. Example: page 1 becomes 2, and if totalpage is 2,
      // load-more stays on until page 2 has been loaded.
      currentPage++;
      view.appendGoods(searchModel.getList(), currentPage > searchModel.getTotalpage() ? false : true);
    } else {
      Action.$Toast(searchModel.getMsg());
    }
  }

  @Override
  public void resetPage() {
    // The next load then asks for page 1 again.
    currentPage=1;
  }

}
