/*
 * Shows one category's goods in a two-column grid that loads more pages on scroll, topped by a
 * header with category icons, banners and sort controls. A refresh sets the page back to 1 and
 * calls loadData, which loads pagingModel and then bindPagingData on the UI thread. That bind
 * either replaces or extends the adapter's list, depending on isLoadMore. loadHomeIndex fills the
 * header from homeModel, and choosing a sort in the header stores sortName and sortType before
 * calling autoRefresh. The fields currentPage, isLoadMore, icons and indexBean are shared by the
 * load and bind methods.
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
import com.sellero.shop.adapter.GoodsAdapter;
import com.sellero.shop.adapter.view.HomeIndexCategoryAndBannerWithSortHeaderView;
import com.sellero.shop.adapter.view.HomeIndexCategoryAndBannerWithSortHeaderView_;
import com.sellero.shop.rpc.HomePagingModel_;
import com.sellero.shop.rpc.SecondHomeModel_;
import com.sellero.shop.rpc.bean.HomeCategoryBean;
import com.sellero.shop.rpc.bean.HomeIndexPlatformBean_;
import com.sellero.shop.view.SpaceItemDecoration;
import com.ixrilix.declex.Action;
import com.ixrilix.declex.api.model.Model;
import com.ixrilix.declex.api.server.ServerModel;

import java.util.ArrayList;
import java.util.List;

@org.androidannotations.annotations.EFragment(R.layout.fragment_main_index_home_layout)
public class IndexHomeFragment extends MainFragmentHost 
		implements SwipeRefreshLayout.OnRefreshListener, cn.finalteam.loadingviewfinal.OnLoadMoreListener{

	@org.androidannotations.annotations.FragmentArg
	int position;
	
	@org.androidannotations.annotations.FragmentArg
	HomeIndexPlatformBean_ homeIndexCategoryBean;
	
	@org.androidannotations.annotations.ViewById(R.id.dataList)
	RecyclerViewFinal recyclerView;
	
	@org.androidannotations.annotations.ViewById
	SwipeRefreshLayoutFinal refreshLayout;
	
	@org.androidannotations.annotations.Bean
	GoodsAdapter adapter;
	
	@org.androidannotations.annotations.FragmentArg
	int initialIndex = 0;
	
	/**
	 * The adapter that RecyclerViewFinal hands back from getAdapter, cast to its header-and-footer
	 * type. getSpanSize uses it to spot header rows, and treats it as absent until initViews
	 * assigns it.
	 */
	cn.finalteam.loadingviewfinal.HeaderAndFooterRecyclerViewAdapter loadMoreHelper;
	/**
	 * Decides whether bindPagingData adds to the list or replaces it, and which spinner
	 * stopRefreshing ends.
	 */
	boolean isLoadMore = false;
	/**
	 * Read through pagingModel's query, so a new value only takes effect on the next load.
	 */
	String sortType = "desc";
	String sortName = "zh";
	
	/**
	 * Filled by bindHomeIndex with the tid of the last icon.
	 */
	String lastTid;
	
	HomeIndexPlatformBean_ indexBean;

	@Override
	public int getPosition() {
		return position;
	}
	
	/**
	 * Ends both spinners when the fragment is hidden. The view fields are null-checked because
	 * they may not be injected yet.
	 */
	@Override
	public void onSupportInvisible(){
		super.onSupportInvisible();
		if (refreshLayout != null) {
    		refreshLayout.onRefreshComplete();
		}
		if (recyclerView != null) {
    		recyclerView.onLoadMoreComplete();
		}
	}

	@Override
	public void onLazyInitView(@Nullable Bundle savedInstanceState){
		super.onLazyInitView(savedInstanceState);
		refreshLayout.autoRefresh();
	}

	/**
	 * isLoadMore goes back to false, so the result replaces the list. The header is reloaded only
	 * when no icons are held, whether the list is empty or null.
	 */
	@Override
	public void onRefresh() {
		isLoadMore = false;
		currentPage = 1;
		if (icons ==null || icons.isEmpty()) {
			loadHomeIndex();
		}
		loadData();
	}
	
	/**
	 * The page the next request asks for. bindPagingData sets it to the page the server reports
	 * plus one, so if the server reports page 2, the next call asks for page 3.
	 */
	int currentPage = 1;
	
	/**
	 * currentPage is left as the last bind set it, so this call fetches the page after it.
	 */
	@Override
	public void loadMore() {
		isLoadMore = true;
		loadData();
	}
	
	/**
	 * The braces in the query are filled from fields when the model loads, so currentPage and the
	 * sort fields must be set before loadData.
	 */
	@Model(async = true, lazy = true, query = "cid={homeIndexCategoryBean.getC_id()}&page={currentPage}&sort_name={sortName}&sort_type={sortType}", 
			orderBy = "secondTag")
	@ServerModel
	HomePagingModel_ pagingModel;
	
	@Model(async = true, lazy = true, query = "cid={homeIndexCategoryBean.getC_id()}", 
			orderBy = "secondHome")
	@ServerModel
	SecondHomeModel_ homeModel;
	
    HomeIndexCategoryAndBannerWithSortHeaderView headerView;
    
    List<HomeCategoryBean> icons = new ArrayList<HomeCategoryBean>();

    
    @org.androidannotations.annotations.AfterViews
	void initViews(){
		// The header is built only when the category argument is present.
		if (homeIndexCategoryBean != null) {
			headerView = HomeIndexCategoryAndBannerWithSortHeaderView_.newInstance(getContext());
			headerView.setonClick(new HomeIndexCategoryAndBannerWithSortHeaderView.SortListener() {

				@Override
				public void onSortChanged(String sortName, String sortType) {
					IndexHomeFragment.this.sortName = sortName;
					IndexHomeFragment.this.sortType = sortType;
					IndexHomeFragment.this.refreshLayout.autoRefresh();
				}

				@Override
				public void onItemClick(View view, HomeCategoryBean bean, int index) {
					// A click on the last icon opens SubjectFragment at position 0 with no tid,
					// and the other icons pass their own tid. With 8 icons, index 7 takes the
					// first route.
					if (index == icons.size()-1) {
						IndexHomeFragment.this.start(SubjectFragment_.newBuilder().platformBean(IndexHomeFragment.this.indexBean).cid(IndexHomeFragment.this.homeIndexCategoryBean.getC_id())
	        					.position(0).build());
					}else {
						IndexHomeFragment.this.start(SubjectFragment_.newBuilder().platformBean(IndexHomeFragment.this.indexBean).cid(IndexHomeFragment.this.homeIndexCategoryBean.getC_id())
	        					.tid(bean.getTid()).build());
					}
				}
			});
			recyclerView.addHeaderView(headerView);
		}
        AVLoadMoreView loadMoreView = new cn.finalteam.loadingviewfinal.loadingview.style.AVLoadMoreView(getContext());
        loadMoreView.setIndicatorColor(Color.parseColor("#fd074f"));
        loadMoreView.setIndicatorId(0);
        recyclerView.setLoadMoreView(loadMoreView);
        recyclerView.addItemDecoration(new SpaceItemDecoration(5, 0));
        recyclerView.setOnLoadMoreListener(this);
		GridLayoutManager manager = new GridLayoutManager(getContext(), 2);
		manager.setSpanSizeLookup(new GridLayoutManager.SpanSizeLookup() {

		@Override
		public int getSpanSize(int paramInt) {
			// Position 0, the header, spans both columns, and so do positions loadMoreHelper.isHeader
			// accepts. Everything else takes one column, giving two goods per row.
			return paramInt == 0 ? 2 : (IndexHomeFragment.this.loadMoreHelper == null || !IndexHomeFragment.this.loadMoreHelper.isHeader(paramInt)) ? 1 : 2;
			}
		});
		adapter.setViewType("view_type_normal");
		recyclerView.setLayoutManager(manager);
		recyclerView.setAdapter(adapter);
		// Read after setAdapter because the cast shows getAdapter returns the header-and-footer
		// wrapper, not the goods adapter.
		loadMoreHelper = (cn.finalteam.loadingviewfinal.HeaderAndFooterRecyclerViewAdapter) recyclerView.getAdapter();
		refreshLayout.setOnRefreshListener(this);
		loadHomeIndex();
	}
    
    /**
     * A failed load shows a toast. Either way the spinner is stopped and bindPagingData runs.
     */
    void loadData() {
		Action.$LoadModel(pagingModel);
		if (Action.LoadModel.Failed) {
			stopRefreshing();
			Action.$Toast(R.string.toast_error_message);
		}
		stopRefreshing();
		bindPagingData();
	}
    
    @org.androidannotations.annotations.UiThread
    @org.androidannotations.annotations.IgnoreWhen(org.androidannotations.annotations.IgnoreWhen.State.VIEW_DESTROYED)
    void bindPagingData() {
    	// A code of 1 updates paging and the list; any other code shows the server's message.
    	if (pagingModel.getCode() == 1) {
			currentPage = pagingModel.getCurrentPage() + 1;
            // More pages are offered while the current page is below the page count, so page 3 of
            // 3 turns load-more off.
            if (pagingModel.getCurrentPage() < pagingModel.getPageCount()) {
                recyclerView.setHasLoadMore(true);
            } else {
                recyclerView.setHasLoadMore(false);
            }
		    //加载成功
    		if (isLoadMore) {
				adapter.addData(pagingModel.getList());
			}else {
				adapter.setData(pagingModel.getList());
			}
		} else {
			Action.$Toast(pagingModel.getMsg());
		}
    }
    
    /**
     * A failed load is not handled here; bindHomeIndex acts only when the code is 1.
     */
    void loadHomeIndex() {
    	Action.$LoadModel(homeModel);
		if (Action.LoadModel.Failed) {
		}
		bindHomeIndex();
    }
    
    @org.androidannotations.annotations.UiThread
    @org.androidannotations.annotations.IgnoreWhen(org.androidannotations.annotations.IgnoreWhen.State.VIEW_DESTROYED)
    void bindHomeIndex() {
    	if (homeModel.getCode() == 1) {
			// icons is replaced by whatever the model returns, which may be null; onRefresh treats
			// null like an empty list and reloads.
			this.icons = homeModel.getIcon();
			this.indexBean = homeModel.getList();
			if (icons !=null &&! icons.isEmpty()) {
				lastTid = icons.get(icons.size()-1).getTid();
				headerView.bind(icons);
			}
			if (homeModel.getBanner() != null && !homeModel.getBanner().isEmpty()) {
				headerView.setBanners(homeModel.getBanner());
			}
		}
    }


    
    /**
     * Runs on the UI thread so the loaders can call it, and ends only the spinner that matches
     * isLoadMore.
     */
    @org.androidannotations.annotations.UiThread
    @org.androidannotations.annotations.IgnoreWhen(org.androidannotations.annotations.IgnoreWhen.State.VIEW_DESTROYED)
    void stopRefreshing(){
    	if(isLoadMore){
   		 	recyclerView.onLoadMoreComplete();
    	}else{
    		refreshLayout.onRefreshComplete();
    	}
    }
	
}
