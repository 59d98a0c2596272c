/*
 * Shows a two-column, paged goods list for one category, with a banner-and-sort header above it,
 * swipe-to-refresh and load-more. A refresh resets to page 1, loads banners only when none are
 * cached, and replaces the list. Load-more fetches the next page and appends it. Loads run through
 * lazy async server models. Their results are applied on the UI thread, and the shared flag
 * loadingMore decides whether data is replaced or appended and which progress indicator is
 * stopped.
 */
package com.sellero.shop.fragment.main;

import android.graphics.Color;
import android.support.v4.widget.SwipeRefreshLayout;
import android.support.v7.widget.GridLayoutManager;
import android.view.View;

import cn.bingoogolapple.bgabanner.BGABanner;
import cn.finalteam.loadingviewfinal.OnLoadMoreListener;
import cn.finalteam.loadingviewfinal.RecyclerViewFinal;
import cn.finalteam.loadingviewfinal.SwipeRefreshLayoutFinal;
import cn.finalteam.loadingviewfinal.loadingview.style.AVLoadMoreView;

import com.sellero.shop.R;
import com.sellero.shop.adapter.GoodsAdapter;
import com.sellero.shop.adapter.view.GoodsLinearShowHeaderBannerWithSortView;
import com.sellero.shop.adapter.view.GoodsLinearShowHeaderBannerWithSortView_;
import com.sellero.shop.rpc.HomePagingModel_;
import com.sellero.shop.rpc.SecondHomeModel_;
import com.sellero.shop.rpc.bean.HomeIndexCategoryBean_;
import com.sellero.shop.rpc.bean.item.HomeBannerItemsBean;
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

import java.util.List;

@EFragment(R.layout.fragment_main_index_home_layout)
public class HomeIndexFragment extends MainFragmentHost implements
		SwipeRefreshLayout.OnRefreshListener, OnLoadMoreListener {
	@FragmentArg
	int categoryId;
	@FragmentArg
	String cid;
	@FragmentArg
	String title;
	@FragmentArg
	HomeIndexCategoryBean_ category;
	@FragmentArg
	int offset = 0;
	@ViewById
	SwipeRefreshLayoutFinal swipeRefresh;
	@ViewById(R.id.dataList)
	RecyclerViewFinal recyclerView;
	@Bean
	GoodsAdapter adapter;
	/**
	 * The query placeholders name the fields cid, currentPage, sortName and sortType, so changing
	 * those fields changes the next request.
	 */
	@Model(orderBy = "secondTag", query = "cid={cid}&page={currentPage}&sort_name={sortName}&sort_type={sortType}", async = true, lazy = true)
	@ServerModel
	HomePagingModel_ pagingModel;
	//存放二级分类广告位的model//
	@Model(orderBy = "secondHome", query = "cid={cid}", async = true, lazy = true)
	@ServerModel
	SecondHomeModel_ bannerModel;

	cn.finalteam.loadingviewfinal.HeaderAndFooterRecyclerViewAdapter loadMoreAdapter; 
	boolean loadingMore = false;
    String sortType = "desc"; 
    String sortName = "zh";
    int currentPage = 1;
    GoodsLinearShowHeaderBannerWithSortView headerView;
	List<HomeBannerItemsBean> banners;

    @AfterViews
    void initViews() {
        headerView = GoodsLinearShowHeaderBannerWithSortView_.create(getContext());
        recyclerView.addHeaderView(headerView);
        // Stores the chosen sort in the fields the paging query reads, then starts a refresh so
        // paging restarts under the new order.
        headerView.setonClick(new GoodsLinearShowHeaderBannerWithSortView.OnSortListener() {
            @Override
            public void onSortChanged(String sortName, String sortType) {
            	HomeIndexFragment.this.sortName = sortName;
                HomeIndexFragment.this.sortType = sortType;
                swipeRefresh.autoRefresh();
            }
        });

        AVLoadMoreView loadMoreView = new cn.finalteam.loadingviewfinal.loadingview.style.AVLoadMoreView(getContext());
        loadMoreView.setIndicatorColor(Color.parseColor("#fd074f"));
        loadMoreView.setIndicatorId(0);
        recyclerView.setLoadMoreView(loadMoreView);
        recyclerView.addItemDecoration(new SpaceItemDecoration(0, 0));
        recyclerView.setOnLoadMoreListener(this);    
		GridLayoutManager layoutManager = new GridLayoutManager(getContext(), 2);
		layoutManager.setSpanSizeLookup(new GridLayoutManager.SpanSizeLookup() {
			// Position 0 and any header position span both columns, and every other item takes one
			// column, so goods appear two per row. Before loadMoreAdapter is assigned, only
			// position 0 is treated as full width.
			@Override
			public int getSpanSize(int position) {
				//设置占两列
				if (position == 0 || (loadMoreAdapter != null && loadMoreAdapter.isHeader(position))) {
					return 2;
				}
				return 1;
			}
		});
		adapter.setViewType("view_type_normal");
		recyclerView.setLayoutManager(layoutManager);
		recyclerView.setAdapter(adapter);
		// The adapter is read back from the list after setAdapter, and cast to the
		// header-and-footer type, so that the span lookup can ask it which positions are headers.
		loadMoreAdapter = (cn.finalteam.loadingviewfinal.HeaderAndFooterRecyclerViewAdapter)recyclerView.getAdapter();
		swipeRefresh.setOnRefreshListener(this);
	}

	@Override
	public void onRefresh() {	
		// Clearing loadingMore makes showData replace the list and makes stopRefreshing end the
		// swipe indicator rather than the load-more footer.
		loadingMore = false;
        currentPage = 1;	
		if (banners == null || banners.isEmpty()) {
			loadBanner();
		} else {
			// When banners are cached but the banner view is hidden, they are bound again without
			// a new request.
			if (headerView != null && ((BGABanner)headerView.findViewById(R.id.banner_guide)).getVisibility() == View.GONE) {
                headerView.bind(banners);
            }
		}
		loadData();	
	}

	@Override
	public void loadMore() {
		// The flag must be set before loadData, because showData and stopRefreshing read it later
		// on the UI thread.
		loadingMore = true;
		loadData();
	}

	@Override
	public void onSupportInvisible() {
		super.onSupportInvisible();
		if (swipeRefresh != null) {
			swipeRefresh.onRefreshComplete();
		}
		if (recyclerView != null) {
			recyclerView.onLoadMoreComplete();
		}
	}

	@Override
	public int getPosition() {
		return categoryId;
	}

	void loadData() {
		Action.$LoadModel(pagingModel);
		if (Action.LoadModel.Failed) {
			stopRefreshing();
			Action.$Toast(R.string.toast_error_message);
		}
		showData();
		stopRefreshing();
	}

	@IgnoreWhen(IgnoreWhen.State.VIEW_DESTROYED)
	@UiThread
	void showData() {
		if (pagingModel.getCode() == 1) {
			// The next request asks for the page after the one returned. For example, page 3 of 5
			// sets currentPage to 4 and keeps load-more on, while page 5 of 5 turns load-more off.
			currentPage = pagingModel.getCurrentPage() + 1;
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

	void loadBanner() {
		Action.$LoadModel(bannerModel);
		if (Action.LoadModel.Failed) {
		}
		if (bannerModel.getCode() == 1) {
			showBanner();
		}
	}

	@IgnoreWhen(IgnoreWhen.State.VIEW_DESTROYED)
	@UiThread
	void showBanner() {
		// The returned list is cached even when empty, so a later refresh requests banners again
		// only if the cache is null or empty.
		banners = bannerModel.getBanner();
		if (banners != null && !banners.isEmpty()) {
			headerView.bind(banners);	
		}
	}

	@IgnoreWhen(IgnoreWhen.State.VIEW_DESTROYED)
	@UiThread
	void stopRefreshing() {
		if (loadingMore) {
			recyclerView.onLoadMoreComplete();
		} else {
			swipeRefresh.onRefreshComplete();
		}
	}

	@Override
	public void onResume() {	
		super.onResume();
		if (adapter != null) {
			// An empty adapter on resume starts a refresh, so the first visible resume fills the
			// list.
			if (adapter.getItemCount() == 0) {
				swipeRefresh.autoRefresh();
			}
		}
	}
}
