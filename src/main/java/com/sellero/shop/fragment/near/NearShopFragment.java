/*
 * Shows a paged list of nearby sellers for one category and opens a seller's shop page in a hybrid
 * web view when its row is tapped. A pull-to-refresh resets to page one; the list's load-more
 * callback asks for the next page. Both paths run loadData, which loads the server-backed
 * sellerModel. The query for that model reads categoryId and currentPage, so the page fetched
 * depends on currentPage at load time. showSellers and finishLoading run on the UI thread and are
 * skipped once the view is destroyed. They use loadingMore to decide whether to append or replace
 * rows and which spinner to stop.
 */
package com.sellero.shop.fragment.near;

import android.graphics.Color;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v4.widget.SwipeRefreshLayout;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.support.v7.widget.Toolbar;
import android.view.View;

import cn.finalteam.loadingviewfinal.RecyclerViewFinal;
import cn.finalteam.loadingviewfinal.SwipeRefreshLayoutFinal;
import cn.finalteam.loadingviewfinal.loadingview.style.AVLoadMoreView;

import com.sellero.base.BaseFragment;
import com.sellero.shop.R;
import com.sellero.shop.adapter.HomeNearListAdapter;
import com.sellero.shop.db.bean.LocalCacheShopDbModel;
import com.sellero.shop.db.bean.LocalCacheShopDbModel_;
import com.sellero.shop.fragment.hybrid.model.OpenUrlModel;
import com.sellero.shop.rpc.CityWideSellerCategoryModel_;
import com.sellero.shop.util2.HybridJumper;
import com.sellero.shop.view.GridSpacingDecoration;
import com.ixrilix.declex.Action;
import com.ixrilix.declex.api.model.Model;
import com.ixrilix.declex.api.server.ServerModel;

import java.util.List;

import org.androidannotations.annotations.UiThread;
import org.androidannotations.annotations.ViewById;

/**
 * Description: 附近服务商家
 */

@org.androidannotations.annotations.EFragment(R.layout.fragment_near_category_list_layout)
@com.github.mzule.activityrouter.annotation.Router("near_shop")
public class NearShopFragment extends BaseFragment implements SwipeRefreshLayout.OnRefreshListener, cn.finalteam.loadingviewfinal.OnLoadMoreListener {
    @org.androidannotations.annotations.FragmentArg
    String categoryId;
    @org.androidannotations.annotations.FragmentArg
    String title;
    @ViewById
    Toolbar toolbar;
    @ViewById
    RecyclerViewFinal recyclerView;
    @ViewById
    SwipeRefreshLayoutFinal swipeRefresh;
    @ViewById
    View emptyView;
    @org.androidannotations.annotations.Bean
    HomeNearListAdapter adapter;
    /**
     * The query placeholders are filled from categoryId, currentPage and the global city and area
     * settings when the model loads, so changing currentPage before loadData selects the page
     * requested.
     */
    @Model(
        async = true,
        lazy = true,
        orderBy = "sellerCategory"
        ,query = "category_id={categoryId}" +
            "&page={currentPage}" +
            "&current-area={com.sellero.shop.GlobalConfig.currentArea}" +
            "&area={com.sellero.shop.GlobalConfig.currentCity.getCityId()}" +
            "&lng={com.sellero.shop.GlobalConfig.currentCity.getLng()}" +
            "&lat={com.sellero.shop.GlobalConfig.currentCity.getLat()}"
    )
    @ServerModel
    CityWideSellerCategoryModel_ sellerModel;

    /**
     * True while a load-more request is in flight, false for a refresh. Its value at the time of a
     * load decides append versus replace in showSellers and which indicator finishLoading stops.
     */
    boolean loadingMore;
    /**
     * Holds the next page number to request. It starts at 1, is reset by onRefresh and is advanced
     * by showSellers.
     */
    int currentPage = 1;

    @org.androidannotations.annotations.AfterViews
    void initViews() {
        toolbar.setTitle(title);
        toolbar.setNavigationOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                handleBackPressed();
            }
        });

        AVLoadMoreView loadMoreView = new cn.finalteam.loadingviewfinal.loadingview.style.AVLoadMoreView(getContext());
        loadMoreView.setIndicatorColor(Color.parseColor("#fd074f"));
        loadMoreView.setIndicatorId(0);
        recyclerView.setLoadMoreView(loadMoreView);
        recyclerView.setEmptyView(emptyView);
        GridSpacingDecoration decoration = new GridSpacingDecoration(getContext(), 1, 10, Color.parseColor("#F4EAE9"));
        decoration.setIncludeEdge(false);
        recyclerView.addItemDecoration(decoration);
        recyclerView.setOnLoadMoreListener(this);

        LinearLayoutManager layoutManager = new LinearLayoutManager(getContext());
        recyclerView.setLayoutManager(layoutManager);
        recyclerView.setAdapter(adapter);
        recyclerView.setOnItemClickListener(new cn.finalteam.loadingviewfinal.HeaderAndFooterRecyclerViewAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(RecyclerView.ViewHolder vh, int position) {
                // Rows are cast to LocalCacheShopDbModel. The seller id forms the shop page
                // address and the store name serves as its title.
                LocalCacheShopDbModel shopModel = (LocalCacheShopDbModel) adapter.getItem(position);
                OpenUrlModel openUrlModel = new OpenUrlModel(shopModel.getStore_name(), "http://prewap.example/shop/" + shopModel.getSeller_id(), "hybrid_type_none");
                HybridJumper.openUrl(getContext(), openUrlModel);
            }
        });
        swipeRefresh.setOnRefreshListener(this);
    }

    @Override
    public void onLazyInitView(@Nullable Bundle savedInstanceState) {
        super.onLazyInitView(savedInstanceState);
        // The first load is started through the swipe-refresh control instead of by calling
        // loadData directly.
        swipeRefresh.autoRefresh();
    }

    @Override
    public void onRefresh() {
        // Going back to page 1 and clearing loadingMore makes the query fetch the first page and
        // lets showSellers replace the list rather than append to it.
        currentPage = 1;
        loadingMore = false;
        loadData();
    }

    // load-more callback of the list
    @Override
    public void loadMore() {
        loadingMore = true;
        loadData();
    }

    void loadData() {
        Action.$LoadModel(sellerModel);
        if (Action.LoadModel.Failed) {
            Action.$Toast(R.string.toast_error_message);
            finishLoading();
        }
        // Only a code of 1 counts as success. Any other code shows the server's message, and the
        // list stays unchanged.
        if (sellerModel.getCode() == 1) {
            showSellers(sellerModel.getData(), sellerModel.getPageCount());
        } else {
            Action.$Toast(sellerModel.getMsg());
        }
        finishLoading();
    }

    @org.androidannotations.annotations.IgnoreWhen(org.androidannotations.annotations.IgnoreWhen.State.VIEW_DESTROYED)
    @UiThread
    void finishLoading() {
        // Each load started either the refresh spinner or the load-more footer, and only that one
        // is completed here.
        if (loadingMore) {
            recyclerView.onLoadMoreComplete();
        } else {
            swipeRefresh.onRefreshComplete();
        }
    }

    @org.androidannotations.annotations.IgnoreWhen(org.androidannotations.annotations.IgnoreWhen.State.VIEW_DESTROYED)
    @UiThread
    void showSellers(List<LocalCacheShopDbModel_> models, int pageCount) {
        // The counter is advanced before the comparison, so it already names the following page.
        ++currentPage;
        if (loadingMore) {
            adapter.addData(models);
        } else {
            adapter.setData(models);
        }
        // Example: the first load moves currentPage from 1 to 2. With pageCount 1, 2 > 1 turns
        // load-more off. With pageCount 3, load-more stays on until the third page brings
        // currentPage to 4.
        if (currentPage > pageCount) {
            recyclerView.setHasLoadMore(false);
        } else {
            recyclerView.setHasLoadMore(true);
        }
    }

}
