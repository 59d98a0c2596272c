/*
 * Suggests shops by name while the user types, and keeps a local history of searched names. Each
 * query change stores the key and runs a remote store_name lookup whose seller list goes to
 * showResults. loadHistory loads the cached rows, newest updateTime first, into showLocalShops.
 * saveHistory inserts a name once and afterwards only refreshes its updateTime, and a click or
 * submit opens a result fragment for that keyword. attachView must run before any load, since both
 * loaders write to the view.
 */
package com.sellero.shop.fragment.search;

import android.content.Context;
import android.os.Bundle;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.activeandroid.query.Select;
import com.activeandroid.query.Update;
import com.arlib.floatingsearchview.suggestions.model.SearchSuggestion;
import com.sellero.shop.R;
import com.sellero.shop.db.bean.LocalCacheShopDbModel_;
import com.sellero.shop.rpc.CityWideIndexModel_;
import com.sellero.shop.rpc.bean.CityWideIndexBean;
import com.ixrilix.declex.Action;
import com.ixrilix.declex.api.localdb.LocalDBModel;
import com.ixrilix.declex.api.model.Model;
import com.ixrilix.declex.api.server.ServerModel;

import java.util.List;

import me.yokeyword.fragmentation.SupportActivity;

import org.androidannotations.annotations.EBean;
import org.androidannotations.annotations.RootContext;

@EBean
public class ShopSuggestionProvider implements SearchSuggestionsPresenter<LocalCacheShopDbModel_> {

    @RootContext
    Context context;

    /**
     * Fills the {key} placeholder of the remote query, and is set on every query change.
     */
    String key;
    @Model(lazy = true, async = true, orderBy = "cityWideIndex",
            query = "store_name={key}")
    @ServerModel
    CityWideIndexModel_ cityWideIndexModel;
    /**
     * Filled by loadLocalShops, so getHistory returns whatever the last local load produced.
     */
    @Model(async = true, orderBy = "updateTime desc")
    @LocalDBModel
    List<LocalCacheShopDbModel_> localShops;

    SearchResultView view;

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
        return "搜索你感兴趣的店铺...";
    }

    @Override
    public void bindSuggestionView(View itemView, ImageView icon, TextView text, SearchSuggestion suggestion,
                                   int position) {
        icon.setImageResource(getIconRes());
        icon.setScaleType(ImageView.ScaleType.CENTER_INSIDE);
        text.setSingleLine();
        text.setText(suggestion.getBody());
        text.setTextSize(15.0f);
    }

    @Override
    public com.arlib.floatingsearchview.suggestions.SearchSuggestionsAdapter.OnBindViewHolderCallback getMenuAdapter() {
        return null;
    }

    @Override
    public void onQueryChange(String key) {
        this.key = key;
        loadRemoteShops();
    }

    @Override
    public void loadBeforeList() {

    }

    @Override
    public void loadHistory() {
        loadLocalShops();
    }

    @Override
    public List<LocalCacheShopDbModel_> getHistory() {
        return localShops;
    }

    @Override
    public List<LocalCacheShopDbModel_> getSuggestions() {
        List<LocalCacheShopDbModel_> suggestions = null;
        // A null model triggers a load and still returns null; the results then arrive through
        // showResults, not through this return value.
        if (cityWideIndexModel == null) {
            loadRemoteShops();
        } else if (cityWideIndexModel.getData() != null) {
            // Otherwise this returns the seller list of the last response, or null when that
            // response had no data.
            suggestions = cityWideIndexModel.getData().getSeller_list();
        }
        return suggestions;
    }

    @Override
    public Class<LocalCacheShopDbModel_> getModelClass() {
        return LocalCacheShopDbModel_.class;
    }

    @Override
    public void saveHistory(String key) {
        // Looks up the row by exact store_name, so a repeated key reuses one row instead of adding
        // a duplicate.
        LocalCacheShopDbModel_ model = new Select().from(LocalCacheShopDbModel_.class)
                .where("store_name = ?", key)
                .executeSingle();
        if (model == null) {
            model = new LocalCacheShopDbModel_();
            model.setStoreName(key);
            model.save();
        } else {
            // Setting updateTime to now moves an existing entry to the front of the updateTime
            // desc history order.
            new Update(LocalCacheShopDbModel_.class)
                    .set("updateTime = ?", System.currentTimeMillis())
                    .where("store_name = ?", key)
                    .execute();
        }
    }

    @Override
    public void onSuggestionClick(SearchSuggestion suggestion) {
        // The body is used as-is, with no prefix removed.
        openSearchResult(suggestion.getBody());
    }

    /**
     * The root context must be a SupportActivity or the cast throws; the fragment gets the keyword
     * as its title and is tagged with the shop result type.
     */
    @Override
    public void openSearchResult(String keyword) {
        ((SupportActivity) context).start(SearchResultFragment_.builder()
                .setTitle(keyword)
                .setType("search_result_type_shop")
                .build());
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

    void loadRemoteShops() {
        Action.$LoadModel(cityWideIndexModel);
        if (Action.LoadModel.Failed) {
            Action.$Toast(R.string.toast_error_message);
        }
        // Code 1 with data shows the seller list, code 1 with no data shows nothing new, and any
        // other code toasts the server message.
        if (cityWideIndexModel.getCode() == 1) {
            CityWideIndexBean cityWideIndex = cityWideIndexModel.getData();
            if (cityWideIndex != null) {
                view.showResults(cityWideIndex.getSeller_list());
            }
        } else {
            Action.$Toast(cityWideIndexModel.getMsg());
        }
    }

    void loadLocalShops() {
        // The list is loaded before it is handed to showLocalShops.
        Action.$LoadModel(localShops);
        view.showLocalShops(localShops);
    }

}
