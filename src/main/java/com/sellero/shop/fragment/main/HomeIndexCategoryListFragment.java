/*
 * Shows one home category as a paged, single-column goods list, with a header for the category
 * when one is given. The first lazy display, a pull-to-refresh or a sort change resets to page 1
 * and replaces the list. Reaching the end loads the next page and appends it. requestData loads
 * pagingModel, whose query reads the bean ids, cid, currentPage and categoryFilter at load time.
 * handleResult and finishLoading then run on the UI thread, and the loadingMore flag tells both
 * whether this was a refresh or a load-more.
 */
package com.sellero.shop.fragment.main;

import android.graphics.Color;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v4.widget.SwipeRefreshLayout;
import android.support.v7.widget.GridLayoutManager;
import android.view.View;

import cn.finalteam.loadingviewfinal.RecyclerViewFinal;
import cn.finalteam.loadingviewfinal.SwipeRefreshLayoutFinal;
import cn.finalteam.loadingviewfinal.loadingview.style.AVLoadMoreView;

import com.sellero.shop.R;
import com.sellero.shop.adapter.GoodsShowAdapter;
import com.sellero.shop.adapter.view.HomeIndexCategoryAndBannerHeaderView;
import com.sellero.shop.adapter.view.HomeIndexCategoryAndBannerHeaderView_;
import com.sellero.shop.fragment.goods.GoodsLinearShowFragment_;
import com.sellero.shop.rpc.HomePagingModel_;
import com.sellero.shop.rpc.bean.HomeIndexCategoryBean_;
import com.sellero.shop.rpc.bean.item.HomeIndexCategoryItemsBean;
import com.sellero.shop.view.SpaceItemDecoration;
import com.ixrilix.declex.Action;
import com.ixrilix.declex.api.model.Model;
import com.ixrilix.declex.api.server.ServerModel;

import org.androidannotations.annotations.AfterViews;
import org.androidannotations.annotations.Bean;
import org.androidannotations.annotations.EFragment;
import org.androidannotations.annotations.FragmentArg;
import org.androidannotations.annotations.IgnoreWhen;
import org.androidannotations.annotations.UiThread;
import org.androidannotations.annotations.ViewById;

/**
 * 首页子分类页面
 */
@EFragment(R.layout.fragment_main_index_home_layout)
public class HomeIndexCategoryListFragment extends MainFragmentHost implements SwipeRefreshLayout.OnRefreshListener, cn.finalteam.loadingviewfinal.OnLoadMoreListener {
    /**
     * Supplies the pid and id query values; when null, initViews adds no header.
     */
    @FragmentArg
    HomeIndexCategoryBean_ homeIndexCategoryBean;
    @ViewById(R.id.srlf)
    SwipeRefreshLayoutFinal swipeRefresh;
    @ViewById(R.id.dataList)
    RecyclerViewFinal recyclerView;
    @FragmentArg
    int type = 0;
    @FragmentArg
    int position;
    @FragmentArg
    String cid;
    @Bean
    GoodsShowAdapter adapter;
    /**
     * The query placeholders take the values currentPage and categoryFilter have when requestData
     * runs, so both are set before each load.
     */
    @Model(
            async = true,
            query = "pid={homeIndexCategoryBean.getP_id()}&cid={cid}&id={homeIndexCategoryBean.getCat_id()}&page={currentPage}&order={categoryFilter}",
            orderBy = "goodslist",
            lazy = true
    )
    @ServerModel
    HomePagingModel_ pagingModel;

    /**
     * True only while a load-more request is in flight; chooses append versus replace in
     * handleResult and which spinner finishLoading stops.
     */
    boolean loadingMore = false;
    String categoryFilter = "";
    /**
     * The next page to request: reset to 1 on refresh, otherwise the server's current page plus
     * one, so a reply for page 3 makes the next load ask for page 4.
     */
    int currentPage = 1;

    cn.finalteam.loadingviewfinal.HeaderAndFooterRecyclerViewAdapter wrapperAdapter;

    HomeIndexCategoryAndBannerHeaderView headerView;

    @AfterViews
    void initViews() {
        if (homeIndexCategoryBean != null) {
            headerView = HomeIndexCategoryAndBannerHeaderView_.newInstance(getContext());
            recyclerView.addHeaderView(headerView);
            headerView.bind(homeIndexCategoryBean);
            headerView.setonClick(new HomeIndexCategoryAndBannerHeaderView.OnCategoryClickListener() {
                @Override
                public void onSortChanged(String categoryFilter) {
                    // Storing the filter before autoRefresh matters, because the refresh goes
                    // through onRefresh and reloads page 1 with the new order.
                    HomeIndexCategoryListFragment.this.categoryFilter = categoryFilter;
                    swipeRefresh.autoRefresh();
                }

                @Override
                public void onItemClick(View view, HomeIndexCategoryItemsBean bean, int offset) {
                    // Opens the tapped sub-category, passing this page's cid together with the
                    // item's own cat_id and p_id.
                    HomeIndexCategoryListFragment.this.start(GoodsLinearShowFragment_.newBuilder()
                            .headerType("type_header_with_category")
                            .type("view_type_category")
                            .arg("cid", cid)
                            .arg("id", bean.getCat_id())
                            .title(bean.getName())
                            .arg("pid", bean.getP_id())
                            .arg("homeIndexCategoryItemsBean", bean)
                            .build());
                }
            });
        }
        AVLoadMoreView view = new cn.finalteam.loadingviewfinal.loadingview.style.AVLoadMoreView(getContext());
        view.setIndicatorColor(Color.parseColor("#fd074f"));
        view.setIndicatorId(0);
        recyclerView.setLoadMoreView(view);
        recyclerView.addItemDecoration(new SpaceItemDecoration(2, 0));
        recyclerView.setOnLoadMoreListener(this);

        // A span count of 1 makes the grid a plain one-column list.
        GridLayoutManager layoutManager = new GridLayoutManager(getContext(), 1);
        adapter.setViewType("view_type_category");
        recyclerView.setLayoutManager(layoutManager);
        recyclerView.setAdapter(adapter);
        // After setAdapter the list returns its header/footer wrapper rather than the goods
        // adapter, hence the cast.
        wrapperAdapter = (cn.finalteam.loadingviewfinal.HeaderAndFooterRecyclerViewAdapter) recyclerView.getAdapter();

        swipeRefresh.setOnRefreshListener(this);
    }

    @Override
    public void onLazyInitView(@Nullable Bundle savedInstanceState) {
        super.onLazyInitView(savedInstanceState);
        // The first load waits until the fragment is first shown, not until its views exist.
        swipeRefresh.autoRefresh();
    }

    @Override
    public void onRefresh() {
        loadingMore = false;
        // currentPage is left untouched on load-more because it already points at the next page.
        currentPage = 1;
        requestData();
    }

    @Override
    public void loadMore() {
        loadingMore = true;
        requestData();
    }

    @Override
    public void onSupportInvisible() {
        super.onSupportInvisible();
        // Hiding the fragment stops both spinners, so none stays running while it is off screen;
        // the null checks cover views that are not yet created.
        if (swipeRefresh != null) {
            swipeRefresh.onRefreshComplete();
        }
        if (recyclerView != null) {
            recyclerView.onLoadMoreComplete();
        }
    }

    @Override
    public int getPosition() {
        return position;
    }

    void requestData() {
        Action.$LoadModel(pagingModel);
        if (Action.LoadModel.Failed) {
            finishLoading();
            Action.$Toast(R.string.toast_error_message);
        }
        handleResult();
        finishLoading();
    }


    @IgnoreWhen(IgnoreWhen.State.VIEW_DESTROYED)
    @UiThread
    void handleResult() {
        // A code of 1 means success; any other code shows the server's message and leaves the list
        // and page counter unchanged.
        if (pagingModel.getCode() == 1) {
            currentPage = pagingModel.getCurrentPage() + 1;
            // For example, page 5 of 5 turns load-more off, while page 2 of 5 keeps it on.
            if (pagingModel.getCurrentPage() >= pagingModel.getPageCount()) {
                recyclerView.setHasLoadMore(false);
            } else {
                recyclerView.setHasLoadMore(true);
            }
            if (loadingMore) {
                adapter.addData(pagingModel.getList());
            } else {
                adapter.setData(pagingModel.getList());
            }
        } else {
            Action.$Toast(pagingModel.getMsg());
        }
    }

    @IgnoreWhen(IgnoreWhen.State.VIEW_DESTROYED)
    @UiThread
    void finishLoading() {
        if (loadingMore) {
            recyclerView.onLoadMoreComplete();
        } else {
            swipeRefresh.onRefreshComplete();
        }
    }
}
