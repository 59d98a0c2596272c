/*
 * Supplies live-stream search: each query change reloads a server search keyed on the current
 * keyword and shows its data. History comes from a local table of past queries ordered newest
 * first. saveHistory inserts a query or refreshes its updateTime, which keeps that ordering
 * current, and picking a suggestion opens a live result page with its text. attachView must come
 * first because both loaders report through listener.
 */
package com.sellero.shop.fragment.search;

import android.content.Context;
import android.os.Bundle;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.arlib.floatingsearchview.suggestions.model.SearchSuggestion;
import com.sellero.shop.R;
import com.sellero.shop.db.bean.LocalCacheLiveDbModel_;
import com.sellero.shop.rpc.SearchLiveBeforeModel_;
import com.ixrilix.declex.Action;
import com.ixrilix.declex.api.localdb.LocalDBModel;
import com.ixrilix.declex.api.model.Model;
import com.ixrilix.declex.api.server.ServerModel;

import java.util.List;

import me.yokeyword.fragmentation.SupportActivity;

import org.androidannotations.annotations.EBean;
import org.androidannotations.annotations.RootContext;

@EBean
public class LiveSearchSuggestions implements SearchSuggestionsPresenter<LocalCacheLiveDbModel_> {

    /**
     * The {keyword} placeholder refers to the keyword field, which onQueryChange sets before
     * calling loadModel.
     */
    @Model(orderBy = "liveSearchBefore", async = true, lazy = true,
            query = "{keyword}")
    @ServerModel
    SearchLiveBeforeModel_ liveModel;

    /**
     * Ordered by updateTime desc, so queries refreshed by saveHistory appear first.
     */
    @LocalDBModel
    @Model(orderBy = "updateTime desc", async = true)
    List<LocalCacheLiveDbModel_> localCache;

    @RootContext
    Context context;

    SearchResultView listener;
    String keyword;

    @Override
    public void onBundle(Bundle bundle) {

    }

    @Override
    public void attachView(SearchResultView view) {
        listener = view;
    }

    @Override
    public void loadHistory() {
        loadLocalCache();
    }

    @Override
    public void onComplete() {

    }

    @Override
    public String getHint() {
        return "搜索你感兴趣的直播...";
    }

    @Override
    public void bindSuggestionView(View view, ImageView left, TextView body, SearchSuggestion item, int position) {
        // Every suggestion gets the same icon and is drawn on one line at size 15, whatever the
        // item.
        left.setImageResource(getIconRes());
        left.setScaleType(ImageView.ScaleType.CENTER_INSIDE);
        body.setSingleLine();
        body.setText(item.getBody());
        body.setTextSize(15);
    }

    @Override
    public com.arlib.floatingsearchview.suggestions.SearchSuggestionsAdapter.OnBindViewHolderCallback getMenuAdapter() {
        return null;
    }

    @Override
    public void onQueryChange(String newQuery) {
        keyword = newQuery;
        loadModel();
    }

    @Override
    public void loadBeforeList() {

    }

    @Override
    public List<LocalCacheLiveDbModel_> getHistory() {
        return localCache;
    }

    @Override
    public List<LocalCacheLiveDbModel_> getSuggestions() {
        List<LocalCacheLiveDbModel_> data = null;
        // With no model yet a load is started and null is returned; the data then arrives through
        // listener.showResults.
        if(liveModel == null){
            loadModel();
        } else {
            data = liveModel.getData();
        }
        return data;
    }

    @Override
    public Class<LocalCacheLiveDbModel_> getModelClass() {
        return LocalCacheLiveDbModel_.class;
    }

    @Override
    public void saveHistory(String query) {
        // Titles are matched exactly: an unknown title is saved as a new row, while a known one
        // only has updateTime set to now, so a repeated query updates its row instead of adding
        // one.
        LocalCacheLiveDbModel_ temp = (LocalCacheLiveDbModel_) new com.activeandroid.query.Select().from(LocalCacheLiveDbModel_.class).where("live_title = ?", query).executeSingle();
        if(temp == null){
            temp = new LocalCacheLiveDbModel_();
            temp.setLiveTitle(query);
            temp.save();
        } else {
            new com.activeandroid.query.Update(LocalCacheLiveDbModel_.class)
                    .set("updateTime = ?", System.currentTimeMillis())
                    .where("live_title = ?", query)
                    .execute();
        }
    }

    @Override
    public void onSuggestionClick(SearchSuggestion searchSuggestion) {
        openSearchResult(searchSuggestion.getBody());
    }

    /**
     * The root context must be a SupportActivity; the live result fragment is pushed with the
     * query as its title.
     */
    @Override
    public void openSearchResult(String query) {
        ((SupportActivity) context).start(
                SearchResultFragment_.builder()
                        .setTitle(query)
                        .setType("search_result_type_live")
                        .build()
        );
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

    void loadModel(){
        Action.$LoadModel(liveModel);
        // A failed load shows the generic error toast, after which the code check below still
        // runs.
        if (Action.LoadModel.Failed) {
            Action.$Toast(R.string.toast_error_message);
        }
        // Code 1 shows the returned data; any other code toasts the server's message.
        if(liveModel.getCode() == 1){
            listener.showResults(liveModel.getData());
        } else {
            Action.$Toast(liveModel.getMsg());
        }
    }

    void loadLocalCache(){
        // Loads the cached rows and hands the same list to showLocalShops.
        Action.$LoadModel(localCache);
        listener.showLocalShops(localCache);
    }
}
