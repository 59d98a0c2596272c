/*
 * Drives a search box for nearby things: hot keywords come from the "before" server model,
 * completions from the complement model as the text changes, and past keywords from a local
 * ActiveAndroid table. Every load pushes its result into the view stored by attachView, so
 * attachView has to run before any load method. saveHistory upserts a keyword row stamped with the
 * current time, and loadHistory reads the rows newest first and caches them for getHistory.
 * Clicking a suggestion opens a hybrid result page whose URL carries the encoded keyword.
 */
package com.sellero.shop.fragment.search;

import android.content.Context;
import android.net.Uri;
import android.os.Bundle;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.activeandroid.query.Select;
import com.arlib.floatingsearchview.suggestions.model.SearchSuggestion;
import com.sellero.shop.R;
import com.sellero.shop.db.bean.LocalCacheNearThingsDbModel_;
import com.sellero.shop.fragment.hybrid.model.OpenActivityModel;
import com.sellero.shop.rpc.NearThingsBeforeMode_;
import com.sellero.shop.rpc.NearThingsComplementModel_;
import com.sellero.shop.rpc.bean.NearThingsBeforeData;
import com.sellero.shop.util2.HybridJumper;
import com.ixrilix.declex.Action;
import com.ixrilix.declex.api.model.Model;
import com.ixrilix.declex.api.server.ServerModel;

import java.util.List;

import org.androidannotations.annotations.EBean;
import org.androidannotations.annotations.RootContext;
import org.androidannotations.annotations.res.StringRes;

@EBean
public class NearThingsSearchPresenter implements SearchSuggestionsPresenter<LocalCacheNearThingsDbModel_> {
  @RootContext
  Context context;

  /**
   * Set only by attachView. The load methods call it without a null check.
   */
  SearchResultView view;

  @Model(async = true, lazy = true, orderBy = "before")
  @ServerModel
  NearThingsBeforeMode_ beforeModel;

  @Model(async = true, lazy = true, orderBy = "complement", query = "content={key}")
  @ServerModel
  NearThingsComplementModel_ complementModel;

  @StringRes
  String progressMessage;

  List<LocalCacheNearThingsDbModel_> history;

  /**
   * Holds the last text passed to loadComplement. It is set before the complement load starts.
   */
  String query;

  @Override
  public void onBundle(Bundle bundle) {
  }

  @Override
  public void attachView(SearchResultView view) {
    this.view = view;
  }

  @Override
  public void onComplete() {
  }

  @Override
  public String getHint() {
    return "搜索...";
  }

  @Override
  public void bindSuggestionView(View view, ImageView icon, TextView textView,
      SearchSuggestion suggestion, int itemPosition) {
    // Each suggestion row uses the same icon from getIconRes, and its text comes from the
    // suggestion body on a single line.
    icon.setImageResource(getIconRes());
    icon.setScaleType(ImageView.ScaleType.CENTER_INSIDE);
    textView.setSingleLine();
    textView.setText(suggestion.getBody());
    textView.setTextSize(15);
  }

  @Override
  public com.arlib.floatingsearchview.suggestions.SearchSuggestionsAdapter.OnBindViewHolderCallback getMenuAdapter() {
    return null;
  }

  @Override
  public void onQueryChange(String text) {
    loadComplement(text);
  }

  @Override
  public void loadBeforeList() {
    loadBeforeData();
  }

  @Override
  public void loadHistory() {
    // Loads every history row with the newest updateTime first. It keeps the list so that
    // getHistory returns this same list until the next load.
    history = new Select().from(LocalCacheNearThingsDbModel_.class).orderBy("updateTime desc").execute();
    view.showLocalShops(history);
  }

  @Override
  public List<LocalCacheNearThingsDbModel_> getHistory() {
    return history;
  }

  @Override
  public List<LocalCacheNearThingsDbModel_> getSuggestions() {
    return null;
  }

  @Override
  public Class<LocalCacheNearThingsDbModel_> getModelClass() {
    return LocalCacheNearThingsDbModel_.class;
  }

  @Override
  public void saveHistory(String keyword) {
    // The row is looked up by shop_name so that a repeated keyword refreshes the existing row
    // instead of adding a second one.
    LocalCacheNearThingsDbModel_ temp = new Select().from(LocalCacheNearThingsDbModel_.class).where("shop_name=?", keyword).executeSingle();
    if (temp == null) {
      // No row matched, so a new one is made from the generated factory before the fields are set.
      temp = LocalCacheNearThingsDbModel_.getInstance_(context);
    }
    // The timestamp is what the "updateTime desc" ordering in loadHistory sorts on, which moves a
    // reused keyword back to the top.
    temp.setUpdateTime(System.currentTimeMillis());
    temp.setShop_name(keyword);
    temp.save();
  }

  @Override
  public void onSuggestionClick(SearchSuggestion searchSuggestion) {
    openSearchResult(searchSuggestion.getBody());
  }

  @Override
  public void openSearchResult(String searchKey) {
    // Uri.encode escapes the keyword for the query string. For example, "a b&c" becomes
    // "a%20b%26c", so a space or & cannot split the parameter.
    OpenActivityModel _openModel = new OpenActivityModel("bwsc://near_things_search_result?searchKey=" + Uri.encode(searchKey));
    HybridJumper.openActivity(context, _openModel);
  }

  @Override
  public int getIconRes() {
    return R.mipmap.search_cloud_friend;
  }

  @Override
  public String getSuggestionText(SearchSuggestion suggestion) {
    return suggestion.getBody();
  }

  @Override
  public String getEmptyHint() {
    return null;
  }

  void loadBeforeData() {
    Action.$LoadModel(beforeModel);
    // A failed load shows the generic error toast, and the code check below still runs on the
    // model.
    if (Action.LoadModel.Failed) {
      Action.$Toast(R.string.toast_error_message);
    }
    // A code of 1 counts as success. Any other code shows the server's own message as a toast.
    if (beforeModel.getCode() == 1) {
      NearThingsBeforeData data = beforeModel.getData();
      if (data != null) {
        // Only the hot-search list is shown. When data is null, nothing reaches the view.
        view.showSuggestions(data.getSearch_hot());
      }
    } else {
      Action.$Toast(beforeModel.getMsg());
    }
  }

  void loadComplement(String query) {
    this.query = query;
    Action.$LoadModel(complementModel);
    if (Action.LoadModel.Failed) {
      Action.$Toast(R.string.toast_error_message);
    }
    if (complementModel.getCode() == 1) {
      // The completion data goes to the view as results. A non-1 code leaves the view unchanged
      // apart from the toast.
      view.showResults(complementModel.getData());
    } else {
      Action.$Toast(complementModel.getMsg());
    }
  }
}
