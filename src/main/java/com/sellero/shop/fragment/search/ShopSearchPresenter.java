/*
 * Loads pages of shop search results for one title and hands them to a ShopListView, and opens a
 * shop's web page when an item is clicked. onBundle supplies the title and attachView supplies the
 * view, and both must run before the first load. setColumnCount then records the page index and
 * fetches that page through the model query, whose placeholders read title, currentPage and the
 * global coordinates. Each response branch, whether success, failure or error code, ends with
 * hideLoading.
 */
package com.sellero.shop.fragment.search;

import android.content.Context;
import android.graphics.Color;
import android.os.Bundle;
import android.support.v7.widget.RecyclerView;

import com.sellero.base.adapter.BaseRecyclerAdapter;
import com.sellero.shop.R;
import com.sellero.shop.adapter.HomeNearListAdapter_;
import com.sellero.shop.db.bean.LocalCacheShopDbModel_;
import com.sellero.shop.fragment.hybrid.model.OpenUrlModel;
import com.sellero.shop.rpc.CityWideIndexModel_;
import com.sellero.shop.rpc.bean.CityWideIndexBean;
import com.sellero.shop.util2.HybridJumper;
import com.sellero.shop.view.SpaceItemDecoration;
import com.ixrilix.declex.Action;
import com.ixrilix.declex.api.model.Model;
import com.ixrilix.declex.api.server.ServerModel;

import java.util.ArrayList;

import org.androidannotations.annotations.EBean;
import org.androidannotations.annotations.RootContext;

@EBean
public class ShopSearchPresenter implements SearchListView<ShopListView, LocalCacheShopDbModel_> {

    @RootContext
    Context context;

    String title;
    @Model(lazy = true, async = true, orderBy = "cityWideIndex",
            query = "store_name={title}&page={currentPage}&userLat={com.sellero.shop.GlobalConfig.lat}&userLng={com.sellero.shop.GlobalConfig.lng}")
    @ServerModel
    CityWideIndexModel_ cityWideIndexModel;
    /**
     * Bound into the query's page placeholder, and set only by setColumnCount.
     */
    int currentPage;

    ShopListView view;

    @Override
    public void onBundle(Bundle bundle) {
        title = bundle.getString("title");
    }

    @Override
    public void attachView(ShopListView view) {
        this.view = view;
    }

    @Override
    public void onComplete() {

    }

    @Override
    public RecyclerView.ItemDecoration getItemDecoration() {
        return new SpaceItemDecoration(10, Color.parseColor("#eeeeee"));
    }

    @Override
    public BaseRecyclerAdapter getAdapter() {
        return HomeNearListAdapter_.create(context);
    }

    @Override
    public int getColumnCount() {
        return 1;
    }

    @Override
    public void setColumnCount(int pageIndex) {
        // Despite the method name, the argument is the page to load: passing 2 fetches page 2 for
        // the same title.
        currentPage = pageIndex;
        loadSellers();
    }

    void loadSellers() {
        Action.$LoadModel(cityWideIndexModel);
        if (Action.LoadModel.Failed) {
            Action.$Toast(R.string.toast_error_message);
            view.hideLoading();
        }
        if (cityWideIndexModel.getCode() == 1) {
            CityWideIndexBean cityWideIndex = cityWideIndexModel.getData();
            if (cityWideIndex != null) {
                // The page count is passed as the total that the view receives.
                view.showSellers(cityWideIndex.getSeller_list(), cityWideIndex.getPageCount());
            } else {
                // When data is null, the view gets an empty list with a total of 0 rather than
                // null.
                view.showSellers(new ArrayList(), 0);
            }
            view.hideLoading();
        } else {
            Action.$Toast(cityWideIndexModel.getMsg());
            view.hideLoading();
        }
    }

    @Override
    public void onItemClick(LocalCacheShopDbModel_ shop) {
        // The shop page URL ends with the seller id, and the store name becomes the page title.
        String url = "http://prewap.store.example/shop/" + shop.getSellerId();
        OpenUrlModel model = new OpenUrlModel(shop.getStoreName(), url);
        HybridJumper.openUrl(context, model);
    }
}
