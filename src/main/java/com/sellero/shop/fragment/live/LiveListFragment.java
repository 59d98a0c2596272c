/*
 * Shows a paged, pull-to-refresh list of live entries for the category passed in as a fragment
 * argument. Pull-to-refresh and the list's load-more callback both set the loadingMore flag and
 * the page counter, then call loadData, which loads the server model whose query reads data and
 * currentPage. On success the adapter's data is replaced or appended depending on loadingMore, the
 * page advances, and load-more stays enabled while pages remain.
 */
package com.sellero.shop.fragment.live;

import android.graphics.Color;
import android.support.v4.widget.SwipeRefreshLayout;
import android.support.v7.widget.GridLayoutManager;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import cn.finalteam.loadingviewfinal.OnLoadMoreListener;
import cn.finalteam.loadingviewfinal.RecyclerViewFinal;
import cn.finalteam.loadingviewfinal.SwipeRefreshLayoutFinal;
import cn.finalteam.loadingviewfinal.loadingview.style.AVLoadMoreView;

import com.sellero.base.BaseFragment;
import com.sellero.shop.R;
import com.sellero.shop.adapter.LiveCategoryAdapter;
import com.sellero.shop.rpc.LiveAllModel_;
import com.sellero.shop.rpc.bean.item.LiveCategoryItemsBean;
import com.sellero.shop.view.SpaceItemDecoration;
import com.ixrilix.declex.Action;
import com.ixrilix.declex.api.model.Model;
import com.ixrilix.declex.api.server.ServerModel;

import org.androidannotations.annotations.AfterViews;
import org.androidannotations.annotations.Bean;
import org.androidannotations.annotations.EFragment;
import org.androidannotations.annotations.FragmentArg;
import org.androidannotations.annotations.IgnoreWhen;
import org.androidannotations.annotations.ViewById;

@EFragment(R.layout.fragment_main_index_home_layout)
public class LiveListFragment extends BaseFragment implements SwipeRefreshLayout.OnRefreshListener, OnLoadMoreListener {

    @ViewById
    SwipeRefreshLayoutFinal refreshLayout;

    @ViewById
    RecyclerViewFinal recyclerView;

    @ViewById
    View emptyView;

    @ViewById
    ImageView emptyImage;

    @ViewById
    TextView emptyText;

    // Referenced by name in the model query below.
    @FragmentArg
    LiveCategoryItemsBean data;


    /**
     * The query is built from fields at load time: a null data sends an empty cate, and page takes
     * the current value of currentPage, so that field must be set before loadData runs.
     */
    @Model(lazy = true, async = true, query = "cate={data==null?\"\":String.valueOf(data.getId())}&page={currentPage}", orderBy = "liveAll")
    @ServerModel
    LiveAllModel_ liveAllModel;

    @Bean
    LiveCategoryAdapter adapter;

    cn.finalteam.loadingviewfinal.HeaderAndFooterRecyclerViewAdapter loadMoreAdapter;

    /**
     * Chooses between appending and replacing results, and which progress indicator stopRefreshing
     * ends.
     */
    boolean loadingMore = false;
    /**
     * Next page to request, starting at 1 and advanced only after a successful response.
     */
    int currentPage = 1;

    @AfterViews
    void setUpViews() {
        emptyImage.setImageResource(R.mipmap.icon_live_category_empty);
        emptyText.setText("暂时还没有相关的直播！");

        AVLoadMoreView mLoadMoreView = new AVLoadMoreView(getContext());
        mLoadMoreView.setIndicatorColor(Color.parseColor("#fd074f"));
        mLoadMoreView.setIndicatorId(0);

        recyclerView.setEmptyView(emptyView);
        recyclerView.setLoadMoreView(mLoadMoreView);
        recyclerView.addItemDecoration(new SpaceItemDecoration(5, Color.parseColor("#eeeeee")));
        recyclerView.setOnLoadMoreListener(this);

        // A span count of 1 lays the grid out as a single column.
        GridLayoutManager layoutManager = new GridLayoutManager(getContext(), 1);
        loadMoreAdapter = (cn.finalteam.loadingviewfinal.HeaderAndFooterRecyclerViewAdapter) recyclerView.getAdapter();
        recyclerView.setLayoutManager(layoutManager);
        recyclerView.setAdapter(adapter);
        refreshLayout.setBackgroundColor(Color.WHITE);
        refreshLayout.setOnRefreshListener(this);
        // Starts the first refresh so the list is filled without the user pulling down.
        refreshLayout.autoRefresh();
    }


    @Override
    public void onRefresh() {
        loadingMore = false;
        // Going back to page 1 with loadingMore false makes the result replace the whole list.
        currentPage = 1;
        loadData();
    }

    @Override
    public void loadMore() {
        // currentPage is left alone because it already points past the last page loaded.
        loadingMore = true;
        loadData();
    }

    void loadData() {
        Action.$LoadModel(liveAllModel);
        if (Action.LoadModel.Failed) {
            stopRefreshing();
            Action.$Toast(R.string.toast_error_message);
        }
        stopRefreshing();
        renderList();
    }

    /**
     * Skipped once the view is destroyed, so a late response never touches released views.
     */
    @IgnoreWhen(IgnoreWhen.State.VIEW_DESTROYED)
    void renderList() {
        // The list changes only when the code is 1; any other code shows the server message and
        // leaves the page unchanged.
        if (liveAllModel.getCode() == 1) {
            currentPage++;
            if (loadingMore) {
                adapter.addData(liveAllModel.getList());
            } else {
                adapter.setData(liveAllModel.getList());
            }
            // With pageCount 3, loading page 2 moves currentPage to 3 and keeps load-more on;
            // loading page 3 moves it to 4, which turns load-more off.
            recyclerView.setHasLoadMore(currentPage <= liveAllModel.getPageCount());
        } else {
            Action.$Toast(liveAllModel.getMsg());
        }
    }

    @IgnoreWhen(IgnoreWhen.State.VIEW_DESTROYED)
    void stopRefreshing() {
        // The flag reflects how the load began, so only the indicator that was started is stopped.
        if (loadingMore) {
            recyclerView.onLoadMoreComplete();
        } else {
            refreshLayout.onRefreshComplete();
        }
    }
}
