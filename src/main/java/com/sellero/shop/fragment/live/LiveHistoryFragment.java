/*
 * Shows a paged list of the live streams the current user has watched, with pull-to-refresh and
 * load-more. setupViews sets up the toolbar, the empty state and the recycler, then calls
 * autoRefresh. onRefresh goes back to page 1, while loadMore keeps the current page. Both run
 * loadData, which loads historyModel and passes the result to handleLoaded. handleLoaded replaces
 * or appends the adapter's data and advances pageNumber, and stopLoading ends whichever spinner is
 * active. onResume reads the user again and calls autoRefresh once, the first time it finds a
 * user.
 */
package com.sellero.shop.fragment.live;

import android.graphics.Color;
import android.support.v4.widget.SwipeRefreshLayout;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.Toolbar;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import cn.finalteam.loadingviewfinal.RecyclerViewFinal;
import cn.finalteam.loadingviewfinal.SwipeRefreshLayoutFinal;
import cn.finalteam.loadingviewfinal.HeaderAndFooterRecyclerViewAdapter;
import cn.finalteam.loadingviewfinal.OnLoadMoreListener;
import cn.finalteam.loadingviewfinal.loadingview.style.AVLoadMoreView;

import com.sellero.base.BaseFragment;
import com.sellero.shop.AppGlobals;
import com.sellero.shop.R;
import com.sellero.shop.adapter.LiveCategoryAdapter;
import com.sellero.shop.rpc.LiveHistoryModel_;
import com.sellero.shop.rpc.bean.item.LiveCategoryItemsBean;
import com.sellero.shop.view.SpaceItemDecoration;
import com.ixrilix.declex.Action;
import com.ixrilix.declex.api.model.Model;
import com.ixrilix.declex.api.server.ServerModel;

import org.androidannotations.annotations.IgnoreWhen;
import org.androidannotations.annotations.ViewById;
import org.androidannotations.annotations.AfterViews;
import org.androidannotations.annotations.Bean;
import org.androidannotations.annotations.EFragment;
import org.androidannotations.annotations.FragmentArg;

@EFragment(value = R.layout.fragment_live_history_layout)
public class LiveHistoryFragment extends BaseFragment implements SwipeRefreshLayout.OnRefreshListener, OnLoadMoreListener {

  @ViewById Toolbar toolbar;
  @ViewById SwipeRefreshLayoutFinal refreshLayout;
  @ViewById RecyclerViewFinal recyclerView;
  @ViewById View emptyView;
  @ViewById ImageView emptyImage;
  @ViewById TextView emptyText;

  @FragmentArg LiveCategoryItemsBean category;
  /**
   * The query names userUid and pageNumber, the fields that setupViews, onResume, onRefresh and
   * handleLoaded change between loads.
   */
  @Model(query = "uid={userUid}&page={pageNumber}",
      orderBy = "liveHistory",
      async = true, lazy = true) @ServerModel LiveHistoryModel_ historyModel;
  @Bean LiveCategoryAdapter adapter;

  HeaderAndFooterRecyclerViewAdapter wrappedAdapter;
  String userUid;
  /**
   * This chooses append or replace in handleLoaded, and which spinner stopLoading ends.
   */
  boolean loadingMore = false;
  /**
   * This is cleared only by the first onResume that finds a user, so only that resume calls
   * autoRefresh.
   */
  boolean needsInitialLoad = true;
  /**
   * This is the next page to request: it starts at 1, is reset to 1 on refresh and rises by one
   * after each load whose code is 1.
   */
  int pageNumber = 1;

  @AfterViews void setupViews() {

    toolbar.setTitle("历史记录");
    toolbar.setNavigationOnClickListener(new View.OnClickListener() {
      @Override
      public void onClick(View view) {
        handleBackPressed();
      }
    });

    emptyImage.setImageResource(R.mipmap.icon_live_category_empty);
    emptyText.setText("您还未观看任何直播！");

    // With no user, userUid stays null until onResume finds one.
    if (AppGlobals.currentUser != null) {
      userUid = AppGlobals.currentUser.getUid();
    }

    // 设置加载更多布局
    AVLoadMoreView loadMoreView =
        new AVLoadMoreView(getContext());
    loadMoreView.setIndicatorColor(Color.parseColor("#fd074f"));
    loadMoreView.setIndicatorId(0);
    recyclerView.setEmptyView(emptyView);
    recyclerView.setLoadMoreView(loadMoreView);
    recyclerView.addItemDecoration(new SpaceItemDecoration(5, Color.parseColor("#eeeeee")));
    recyclerView.setOnLoadMoreListener(this);
    final GridLayoutManager linearLayoutManager = new GridLayoutManager(getContext(), 1);
    // The recycler's current adapter is kept as wrappedAdapter before setAdapter is called with
    // the bean adapter.
    wrappedAdapter = (HeaderAndFooterRecyclerViewAdapter) recyclerView.getAdapter();
    recyclerView.setLayoutManager(linearLayoutManager);
    recyclerView.setAdapter(adapter);
    refreshLayout.setBackgroundColor(0xFFFFFFFF);
    refreshLayout.setOnRefreshListener(this);
    refreshLayout.autoRefresh();
  }

  @Override
  public void onRefresh() {
    // A refresh starts over at page 1, so handleLoaded replaces the list instead of appending to
    // it.
    loadingMore = false;
    pageNumber = 1;
    loadData();
  }

  @Override
  public void loadMore() {
    // pageNumber is left as it is, so the page after the last one loaded is requested and its
    // items are appended.
    loadingMore = true;
    loadData();
  }

  void loadData() {
    Action.$LoadModel(historyModel);
    // A failed load shows a generic error toast, and handleLoaded still runs afterwards.
    if (Action.LoadModel.Failed) {
      stopLoading();
      Action.$Toast(R.string.toast_error_message);
    }
    stopLoading();
    handleLoaded();
  }

  /**
   * IgnoreWhen skips this call once the view is destroyed, so a late async result does not touch
   * released views.
   */
  @IgnoreWhen(value = IgnoreWhen.State.VIEW_DESTROYED) void handleLoaded() {
    // A code of 1 counts as success. Any other code shows the model's message and leaves
    // pageNumber, the list and the load-more state unchanged.
    if (historyModel.getCode() == 1) {
      ++pageNumber;
      if (loadingMore) {
        adapter.addData(historyModel.getList());
      } else {
        adapter.setData(historyModel.getList());
      }
      // Example: with pageCount 3, loading page 1 sets pageNumber to 2 and keeps load-more on.
      // Loading page 3 sets it to 4 and turns load-more off.
      recyclerView.setHasLoadMore(pageNumber <= historyModel.getPageCount());
    } else {
      Action.$Toast(historyModel.getMsg());
    }
  }

  @IgnoreWhen(value = IgnoreWhen.State.VIEW_DESTROYED) void stopLoading() {
    // loadingMore still holds the value from the last onRefresh or loadMore, so a refresh ends the
    // pull spinner and a load-more ends the footer.
    if (loadingMore) {
      recyclerView.onLoadMoreComplete();
    } else {
      refreshLayout.onRefreshComplete();
    }
  }

  @Override public void onResume() {
    super.onResume();
    // The user id is read again on every resume, so a login after setupViews is picked up before
    // the next load.
    if (AppGlobals.currentUser != null) {
      userUid = AppGlobals.currentUser.getUid();
      if (needsInitialLoad) {
        needsInitialLoad = false;
        refreshLayout.autoRefresh();
      }
    }
  }
}
