/*
 * Loads a sorted, paged goods list for a view and shows a banner image above it. onBundle must run
 * first to read the type and join the event bus, and onSuccess must run before any load or banner
 * call, since refreshGoods and loadBanner use the view and header it sets. Each load builds its
 * query from sortName, sortType and currentPage. Sort events overwrite those fields and ask the
 * view to refresh, and onComplete leaves the bus again.
 */
package com.sellero.shop.fragment.goods;

import android.content.Context;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;

import com.sellero.shop.R;
import com.sellero.shop.fragment.goods.view.GoodsLinearShowHeaderImageWithSortView_;
import com.sellero.shop.rpc.ClassifyModel_;
import com.ixrilix.declex.Action;
import com.ixrilix.declex.api.model.Model;
import com.ixrilix.declex.api.server.ServerModel;

import org.androidannotations.annotations.EBean;
import org.androidannotations.annotations.RootContext;
import org.androidannotations.annotations.UiThread;
import org.simple.eventbus.EventBus;
import org.simple.eventbus.Subscriber;

/**
 * 分类商品列表（带排序头部）
 */
@EBean
public class GoodsClassifyPresenter implements GoodsBasePresenter {

    @RootContext
    Context context;

    GoodsView goodsView;
    ImageViewProvider headerView;

    String type;                //商品类型
    String sortName = "zh";     //排序字段
    String sortType = "asc";    //排序方式
    int currentPage = 1;        //当前页面(默认第一页)

    /**
     * Each {name} in the query is filled from the field of that name, so this query also carries
     * the type read in onBundle.
     */
    @ServerModel
    @Model(query = "type={type}" +
            "&sort_name={sortName}" +
            "&sort_type={sortType}" +
            "&page={currentPage}",
            orderBy = "classify",
            lazy = true,
            async = true
    )
    ClassifyModel_ classifyModel;

    /**
     * This query has no type part, so with the defaults it reads
     * sort_name=zh&sort_type=asc&page=1.
     */
    @ServerModel
    @Model(query = "sort_name={sortName}" +
            "&sort_type={sortType}" +
            "&page={currentPage}",
            orderBy = "all",
            lazy = true,
            async = true
    )
    ClassifyModel_ classifyModel2;

    @Override
    public void onBundle(Bundle bundle) {
        // getString gives null for a missing key, so type can be null here.
        type = bundle.getString("type");
        // Unregistered in onComplete; the sort header posts its choices on these tags.
        EventBus.getDefault().register(this);
    }

    /**
     * Stores the view and adds the sort header with its banner image to the list.
     */
    @Override
    public void onSuccess(Object view) {
        goodsView = (GoodsView) view;
        // A new header is created on each call, and loadBanner later shows or hides its image
        // view.
        headerView = GoodsLinearShowHeaderImageWithSortView_.create(context);
        goodsView.addHeader((View) headerView);
    }

    @Override
    public void handleResult(Object result) {
        // The result has to be a String URL or null, because any other type makes this cast throw
        // ClassCastException.
        loadBanner((String) result);
    }

    @Override
    public void onComplete() {
        EventBus.getDefault().unregister(this);
    }

    @Override
    public void loadData() {
        refreshGoods();
    }

    public void refreshGoods() {
        Action.$LoadModel(classifyModel2);
        if (Action.LoadModel.Failed) {
            // Loading Failed
            goodsView.hideLoading();
            Action.$Toast(R.string.toast_error_message);
        }
        goodsView.hideLoading();
        if (classifyModel2.getCode() == 1) {
            // The next load asks for the page after the one the server reports, e.g. reported page
            // 1 sets currentPage to 2. resetPage sets it back to 1.
            currentPage = classifyModel2.getCurrentPage() + 1;
            // Load-more stays on while the reported page is below the page count, e.g. it is on at
            // page 2 of 3 and off at page 3 of 3.
            goodsView.setLoadMoreEnabled(classifyModel2.getCurrentPage() < classifyModel2.getPageCount());
            goodsView.showGoodsList(classifyModel2.getList());
        } else {
            Action.$Toast(classifyModel2.getMsg());
        }
    }

    @Override
    public void resetPage() {
        currentPage = 1;
    }

    @Override
    public boolean isLoadMore() {
        return true;
    }

    @UiThread
    public void loadBanner(String bannerUrl) {
        // Null and empty URLs both hide the image instead of trying a load.
        if (TextUtils.isEmpty(bannerUrl)) {
            headerView.getImageView().setVisibility(View.GONE);
        } else {
            headerView.getImageView().setVisibility(View.VISIBLE);
            com.squareup.picasso.Picasso.with(context).load(bannerUrl).into(headerView.getImageView());
        }
    }

    /**
     * Both fields are set before the refresh, so the next query carries the new name and direction
     * together.
     */
    @Subscriber(tag = GoodsSortFragment.SORT_TAG)
    void getSortData(String sortName, String sortType) {
        this.sortName = sortName;
        this.sortType = sortType;
        goodsView.refresh();
    }

    /**
     * Only the direction changes here, and sortName keeps its last value.
     */
    @Subscriber(tag = GoodsSortFragment.ORDERBY_TYPE_TAG)
    void getOrderByTypeData(String sortType) {
        this.sortType = sortType;
        goodsView.refresh();
    }
}
