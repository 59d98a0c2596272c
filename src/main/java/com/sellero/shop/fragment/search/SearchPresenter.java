/*
 * Drives a search screen by handing the search UI a fixed hint, an icon and row styling for
 * suggestions, and routing user actions to three loaders. Typing stores the query in key and
 * fetches server results; the before-list shows server recommendations; history reads locally
 * cached entries, newest first. Every loader reports through callback, so attachView must run
 * before any of them. Saving history inserts or refreshes a row keyed by field, and choosing a
 * suggestion opens a result page built from the encoded query.
 */
package com.sellero.shop.fragment.search;

import android.app.Dialog;
import android.content.Context;
import android.net.Uri;
import android.os.Bundle;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.activeandroid.query.Select;
import com.activeandroid.query.Update;
import com.arlib.floatingsearchview.suggestions.model.SearchSuggestion;
import com.sellero.shop.AppGlobals;
import com.sellero.shop.R;
import com.sellero.shop.db.bean.LocalCacheGoodsDbModel_;
import com.sellero.shop.fragment.hybrid.model.OpenActivityModel;
import com.sellero.shop.rpc.SearchBeforeModel_;
import com.sellero.shop.rpc.SearchModel_;
import com.sellero.shop.rpc.bean.SearchDataBean;
import com.sellero.shop.util2.HybridJumper;
import com.ixrilix.declex.Action;
import com.ixrilix.declex.api.localdb.LocalDBModel;
import com.ixrilix.declex.api.model.Model;
import com.ixrilix.declex.api.server.ServerModel;

import java.util.List;

import org.androidannotations.annotations.EBean;
import org.androidannotations.annotations.RootContext;
import org.androidannotations.annotations.res.StringRes;

/**
 * Presenter for the search screen; SearchPresenter_ supplies the context, string resource and
 * model loading.
 */
@EBean
public class SearchPresenter implements SearchSuggestionsPresenter<LocalCacheGoodsDbModel_> {
    /**
     * Assigned only in the constructor, as an empty string when no user is signed in, and
     * substituted for {uid} in searchModel's query.
     */
    String uid;
    @Model(async = true, lazy = true, orderBy = "search_before")
    @ServerModel
    SearchBeforeModel_ searchBeforeModel;
    /**
     * The {uid} and {key} placeholders take the fields of the same names, so key must hold the
     * query before this model loads, which onQueryChange ensures.
     */
    @Model(async = true, lazy = true, query = "uid={uid}&type=2&key={key}", orderBy = "search")
    @ServerModel
    SearchModel_ searchModel;
    /**
     * Ordered by updateTime descending, so the most recently saved or refreshed entries come
     * first.
     */
    @LocalDBModel
    @Model(async = true, orderBy = "updateTime desc")
    List<LocalCacheGoodsDbModel_> cachedGoods;
    @StringRes(R.string.progress_message)
    String progressMessage;

    @RootContext
    Context context;
    /**
     * Receives results, recommendations and history; it stays null until attachView is called.
     */
    SearchResultView callback;
    String key;

    public SearchPresenter() {
        uid = AppGlobals.currentUser == null ? "" : AppGlobals.currentUser.getUid();
    }

    @Override
    public void onComplete() {

    }

    @Override
    public String getHint() {
        return "搜索你感兴趣的商品...";
    }

    /**
     * Every row gets the same icon as getIconRes and a single line of the suggestion body at size
     * 15.
     */
    @Override
    public void bindSuggestionView(View root, ImageView imageView, TextView textView, SearchSuggestion suggestion, int i) {
        imageView.setImageResource(getIconRes());
        imageView.setScaleType(ImageView.ScaleType.CENTER_INSIDE);
        textView.setSingleLine();
        textView.setText(suggestion.getBody());
        textView.setTextSize(15f);
    }

    @Override
    public com.arlib.floatingsearchview.suggestions.SearchSuggestionsAdapter.OnBindViewHolderCallback getMenuAdapter() {
        return null;
    }

    @Override
    public void onBundle(Bundle bundle) {

    }

    @Override
    public void attachView(SearchResultView callback) {
        this.callback = callback;
    }

    /**
     * Storing the query first matters because loadSearchResults builds its request from key.
     */
    @Override
    public void onQueryChange(String query) {
        this.key = query;
        loadSearchResults();
    }

    @Override
    public void loadBeforeList() {
        loadRecommendations();
    }

    @Override
    public void loadHistory() {
        loadHistory3();
    }

    @Override
    public Class<LocalCacheGoodsDbModel_> getModelClass() {
        return LocalCacheGoodsDbModel_.class;
    }

    /**
     * Works as an upsert on field: saving "shoes" the first time inserts a new row, and saving it
     * again only sets that row's updateTime to the current milliseconds, which moves it up in the
     * history order.
     */
    @Override
    public void saveHistory(String field) {
        LocalCacheGoodsDbModel_ model = new Select().from(LocalCacheGoodsDbModel_.class)
                .where("field = ?", field)
                .executeSingle();
        if (model == null) {
            model = new LocalCacheGoodsDbModel_();
            model.setField(field);
            model.save();
        } else {
            new Update(LocalCacheGoodsDbModel_.class)
                    .set("updateTime = ?", System.currentTimeMillis())
                    .where("field = ?", field)
                    .execute();
        }
    }

    @Override
    public void onSuggestionClick(SearchSuggestion searchSuggestion) {
        openSearchResult(searchSuggestion.getBody());
    }

    @Override
    public void openSearchResult(String query) {
        // Uri.encode escapes the query, so "a&b" becomes "a%26b" and cannot add its own parameters
        // to the link.
        HybridJumper.openActivity(context, new OpenActivityModel("bwsc://goods_show_linear?title=" + Uri.encode(query) + "&gridRow=2&headerType=type_search_result"));
    }

    @Override
    public int getIconRes() {
        return R.mipmap.search_cloud_friend;
    }

    @Override
    public String getSuggestionText(SearchSuggestion searchSuggestion) {
        return searchSuggestion.getBody();
    }

    @Override
    public String getEmptyHint() {
        return null;
    }

    /**
     * Returns the list that loadHistory3 fills.
     */
    @Override
    public List<LocalCacheGoodsDbModel_> getHistory() {
        return cachedGoods;
    }

    @Override
    public List<LocalCacheGoodsDbModel_> getSuggestions() {
        return null;
    }

    /**
     * A progress dialog is shown only when the model field is null; otherwise the recommendations
     * are passed to the callback directly.
     */
    void loadRecommendations() {
        if (searchBeforeModel == null) {
            Dialog dialog = Action.$ProgressDialog().message(progressMessage).dialog();
            // Stops a touch outside the dialog from closing it while the model loads.
            dialog.setCanceledOnTouchOutside(false);
            Action.$LoadModel(searchBeforeModel);
            if (Action.LoadModel.Failed) {
                dialog.dismiss();
                Action.$Toast(R.string.toast_error_message);
            }
            dialog.dismiss();
            callback.showSuggestions(searchBeforeModel.getData().getSearch_recommend());
        } else
            callback.showSuggestions(searchBeforeModel.getData().getSearch_recommend());
    }

    void loadSearchResults() {
        Action.$LoadModel(searchModel);
        if (Action.LoadModel.Failed) {
            Action.$Toast(R.string.toast_error_message);
        }
        // A code of 1 is treated as success and the data goes to showResults; any other code shows
        // the server's msg as a toast.
        if (searchModel.getCode() == 1) {
            List<SearchDataBean> results = searchModel.getData();
            callback.showResults(results);
        } else {
            Action.$Toast(searchModel.getMsg());
        }
    }

    /**
     * Loads the local cache and then passes that same list to showLocalShops.
     */
    void loadHistory3() {
        Action.$LoadModel(cachedGoods);
        callback.showLocalShops(cachedGoods);
    }
}
