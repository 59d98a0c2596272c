/*
 * Shows a paged list of video items fetched from a server model, with pull-to-refresh and
 * load-more, and opens a detail fragment for a tapped item. onRefresh and loadMore set the paging
 * state and call loadData. loadData loads the model, then renderData (on the UI thread) either
 * replaces or appends the adapter data. stopRefreshing then ends whichever indicator is showing. A
 * sticky EventBus event carrying a list position marks that item's code as 1 and redraws only that
 * row.
 */
package com.sellero.shop.fragment.headlines;

import android.graphics.Color;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v4.widget.SwipeRefreshLayout;
import android.support.v7.util.DiffUtil;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;

import cn.finalteam.loadingviewfinal.SwipeRefreshLayoutFinal;
import cn.finalteam.loadingviewfinal.ToroContainerFinal;
import cn.finalteam.loadingviewfinal.loadingview.style.AVLoadMoreView;

import com.sellero.base.BaseFragment;
import com.sellero.shop.AppGlobals;
import com.sellero.shop.R;
import com.sellero.shop.adapter.HeadLinesListAdapter;
import com.sellero.shop.rpc.YlListModel_;
import com.sellero.shop.rpc.bean.YlListBean;
import com.sellero.shop.rpc.bean.item.YlListVideoItemBean;
import com.ixrilix.declex.Action;
import com.ixrilix.declex.api.model.Model;
import com.ixrilix.declex.api.server.ServerModel;

import java.util.List;

import org.androidannotations.annotations.IgnoreWhen;
import org.androidannotations.annotations.UiThread;
import org.androidannotations.annotations.ViewById;
import org.androidannotations.annotations.AfterViews;
import org.androidannotations.annotations.Bean;
import org.androidannotations.annotations.EFragment;
import org.androidannotations.annotations.FragmentArg;
import org.androidannotations.annotations.res.StringRes;
import org.simple.eventbus.EventBus;
import org.simple.eventbus.Subscriber;

/**
 * The item click builds a detail fragment from the tapped item and its position. The check
 * listener lets the container play media only while this fragment is visible to the user.
 */
@EFragment(value = R.layout.fragment_headlines_list_layout)
public class HeadlinesListFragment extends BaseFragment implements SwipeRefreshLayout.OnRefreshListener, cn.finalteam.loadingviewfinal.OnLoadMoreListener {

    /**
     * Sticky EventBus tag used to refresh the praise state of a list item.
     */
    public static final String refreshPraiseTag = "tag_refresh_parise";

    /**
     * Substituted into the model query as the order value.
     */
    @FragmentArg
    String query;

    @ViewById
    SwipeRefreshLayoutFinal refreshLayout;
    @ViewById
    ToroContainerFinal recyclerView;
    @ViewById
    View emptyView;

    @StringRes
    String shareElementTransition;//transitionname

    @Bean
    HeadLinesListAdapter adapter;

    /**
     * The query template is filled from fields of this fragment. For example, query "hot",
     * currentPage 2 and uidParam "&uid=7" give "order=hot&page=2&uid=7". Because it is lazy, the
     * request only runs when loadData calls $LoadModel.
     */
    @Model(async = true, lazy = true,
            orderBy = "ylList",
            query = "order={query}&page={currentPage}{uidParam}")
    @ServerModel
    YlListModel_ model;


    /**
     * Tells renderData whether to append or replace items, and tells stopRefreshing which
     * indicator to end.
     */
    boolean loadingMore = false;
    /**
     * Next page to request. It is reset to 1 on refresh and incremented after each response whose
     * code is 1.
     */
    int currentPage = 1;

    /**
     * Is "" when no user is logged in, so the query then carries no uid part.
     */
    String uidParam;

    //初始化视图
    @AfterViews
    void initViews() {


        //设置萌萌哒加载更多视图
        AVLoadMoreView mMeinvLoadMoreView = new cn.finalteam.loadingviewfinal.loadingview.style.AVLoadMoreView(getContext());
        //设置颜色值
        mMeinvLoadMoreView.setIndicatorColor(Color.parseColor("#fd074f"));//设置线条颜色
        //设置动画Id
        mMeinvLoadMoreView.setIndicatorId(0);

        //设置加载更多视图
        recyclerView.setLoadMoreView(mMeinvLoadMoreView);

        RecyclerView.LayoutManager layoutManager = new LinearLayoutManager(getContext());
        recyclerView.setLayoutManager(layoutManager);
        recyclerView.setAdapter(adapter);

        refreshLayout.setOnRefreshListener(this);
        recyclerView.setOnLoadMoreListener(this);
        recyclerView.setEmptyView(emptyView);
        recyclerView.setHasLoadMore(true);
        recyclerView.setOnItemClickListener(new cn.finalteam.loadingviewfinal.HeaderAndFooterRecyclerViewAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(RecyclerView.ViewHolder holder, int position) {
                // The cast assumes every adapter item at a clickable position is a
                // YlListVideoItemBean.
                YlListVideoItemBean videoItem = (YlListVideoItemBean) adapter.getItem(position);

                HeadLinesDetailFragment fragment = HeadLinesDetailFragment_.createBuilder()
                        //将项目数据实体传递到下一个fragment
                        .video(videoItem)
                        .position(position)
                        .buildFragment();

                start(fragment);
            }
        });

        //播放检查回调
        recyclerView.setCheckListener(new ToroContainerFinal.CheckListener() {
            @Override
            public boolean canPlay() {
                return isSupportVisible();
            }
        });
    }

    @Override
    public void registerEventBus() {
        // Sticky registration means a praise event posted while this fragment was not registered
        // is still delivered when it registers.
        EventBus.getDefault().registerSticky(this);
        if (AppGlobals.currentUser != null) {
            uidParam = "&uid=" + AppGlobals.currentUser.getUid();
        } else {
            uidParam = "";
        }

        // The null checks cover calls made before the views and adapter are injected. Signalling
        // visibility lets the container resume or pause playback along with registration.
        if (recyclerView != null && adapter != null) {
            recyclerView.onWindowVisibilityChanged(View.VISIBLE);
        }
    }

    @Override
    public void unregisterEventBus() {
        super.unregisterEventBus();
        if (recyclerView != null && adapter != null) {
            recyclerView.onWindowVisibilityChanged(View.GONE);
        }
    }

    @Override
    public void onLazyInitView(@Nullable Bundle savedInstanceState) {
        super.onLazyInitView(savedInstanceState);
        refreshLayout.autoRefresh();
    }

    @Override
    public void onRefresh() {
        // Resetting loadingMore makes renderData replace the list, and page 1 restarts the paging.
        loadingMore = false;
        currentPage = 1;
        loadData();
    }

    @Override
    public void loadMore() {
        loadingMore = true;
        loadData();
    }


    @Subscriber(tag = refreshPraiseTag)
    void getRefreshData(int position) {

        // The sticky event is removed first so it is not delivered again on the next registration.
        EventBus.getDefault().removeStickyEvent(refreshPraiseTag, int.class);
        ((YlListVideoItemBean) adapter.getItem(position)).setCode(1);
        //记得加上true参数
        DiffUtil.calculateDiff(new DiffUtil.Callback() {
            // Both sizes come from the same adapter because only one item's field changed and no
            // rows were added or removed.
            @Override
            public int getOldListSize() {
                return adapter.getItemCount();
            }

            @Override
            public int getNewListSize() {
                return adapter.getItemCount();
            }

            @Override
            public boolean areItemsTheSame(int oldItemPosition, int newItemPosition) {
                // Every position is treated as the same item. The only difference reported is a
                // content change at the given position.
                return true;
            }

            @Override
            public boolean areContentsTheSame(int oldItemPosition, int newItemPosition) {
                // Returns false only for the updated position, so dispatchUpdatesTo issues a
                // single change notification for that row.
                return oldItemPosition != position;
            }

        }, true).dispatchUpdatesTo(adapter);

    }

    void loadData() {
        Action.$LoadModel(model);
        if (Action.LoadModel.Failed) {
            Action.$Toast(R.string.toast_error_message);
            stopRefreshing();
        }
        renderData();
        stopRefreshing();
    }

    @IgnoreWhen(value = IgnoreWhen.State.VIEW_DESTROYED)
    @UiThread
    void renderData() {
        // A code other than 1 shows the server message and leaves the list and page counter
        // unchanged.
        if (model.getCode() == 1) {
            YlListBean result = model.getList();
            currentPage++;
            if (result != null) {
                recyclerView.setVisibility(View.VISIBLE);
                emptyView.setVisibility(View.GONE);

                List<YlListVideoItemBean> videoList = result.getVideoList();
                if (loadingMore) {
                    adapter.addData(videoList);
                } else {
                    adapter.setData(videoList);
                }

                // An empty or null page hides the list and shows emptyView. This happens even on
                // load-more, where earlier items remain in the adapter.
                if (videoList == null || videoList.isEmpty()) {
                    recyclerView.setVisibility(View.GONE);
                    emptyView.setVisibility(View.VISIBLE);
                } else {
                    // Further loading stops once the server's current page reaches its page count.
                    // For example, pageCount 3 with currentPage 3 disables load-more, and
                    // currentPage 2 keeps it enabled.
                    if (result.getPageCount() <= result.getCurrentPage()) {
                        recyclerView.setHasLoadMore(false);
                    } else {
                        recyclerView.setHasLoadMore(true);
                    }
                }
            }
        } else {
            Action.$Toast(model.getMsg());
        }
    }

    @IgnoreWhen(value = IgnoreWhen.State.VIEW_DESTROYED)
    @UiThread
    void stopRefreshing() {
        // Ends the load-more footer after a loadMore call, or the pull-to-refresh spinner after a
        // refresh.
        if (loadingMore) {
            recyclerView.onLoadMoreComplete();
        } else {
            refreshLayout.onRefreshComplete();
        }
    }
}
