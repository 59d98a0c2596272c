/*
 * Shows the user's unpaid orders as a paged list in a pull-to-refresh scroll view, with an empty
 * view when there are no orders. Pull-to-refresh, the delete-refresh event and the refresh started
 * at event-bus registration all reset to page 1 and replace the list. Scrolling to the end appends
 * the next page. Every path goes through loadData, which loads the server model (its query reads
 * currentPage) and then updates paging, the adapter and the spinners; the refreshing flag, set
 * just before each call, picks between appending and replacing.
 */
package com.sellero.shop.fragment.order;

import android.graphics.Color;
import android.support.v4.widget.SwipeRefreshLayout;
import android.view.View;

import cn.finalteam.loadingviewfinal.OnLoadMoreListener;
import cn.finalteam.loadingviewfinal.ScrollViewFinal;
import cn.finalteam.loadingviewfinal.SwipeRefreshLayoutFinal;
import cn.finalteam.loadingviewfinal.loadingview.style.AVLoadMoreView;

import com.sellero.base.BaseFragment;
import com.sellero.shop.R;
import com.sellero.shop.adapter.OrderReadyToPayAdapter;
import com.sellero.shop.fragment.main.MainTabFragment_;
import com.sellero.shop.fragment.main.MainTabFragment;
import com.sellero.shop.rpc.OrderReadyToPayModel_;
import com.sellero.shop.rpc.bean.NoPayOrderBean;
import com.sellero.shop.rpc.bean.OrderReadyToPayBean;
import com.commit451.adapterlayout.AdapterLinearLayout;
import com.ixrilix.declex.Action;
import com.ixrilix.declex.api.model.Model;
import com.ixrilix.declex.api.server.ServerModel;

import java.util.ArrayList;
import java.util.List;

import me.yokeyword.fragmentation.SupportActivity;

import org.androidannotations.annotations.AfterViews;
import org.androidannotations.annotations.Bean;
import org.androidannotations.annotations.Click;
import org.androidannotations.annotations.EFragment;
import org.androidannotations.annotations.ViewById;
import org.simple.eventbus.Subscriber;

@EFragment(R.layout.fragment_order_ready_pay_layout)
public class OrderReadyToPayFragment extends BaseFragment implements SwipeRefreshLayout.OnRefreshListener, OnLoadMoreListener {

    @ViewById
    SwipeRefreshLayoutFinal swipeRefresh;
    @ViewById
    ScrollViewFinal scrollView;
    @ViewById
    AdapterLinearLayout orderList;
    @ViewById
    View emptyView;

    @Bean
    OrderReadyToPayAdapter adapter;
    /**
     * True for a load-more, which appends and stops the footer spinner; false for a refresh, which
     * replaces the list and stops the pull spinner. Set it before calling loadData.
     */
    boolean refreshing;

    @Model(lazy = true, async = true, query = "uid={com.sellero.shop.service.PersonInfoHelper.getId()}" +
            "&ticket={com.sellero.shop.service.PersonInfoHelper.getTicket()}" +
            "&page={currentPage}",
            orderBy = "noPayOrder")
    @ServerModel
    OrderReadyToPayModel_ model;

    /**
     * The page the next load requests, through the {currentPage} query parameter; a refresh resets
     * it to 1 and each successful load moves it past the page the server returned.
     */
    int currentPage = 1;

    @AfterViews
    void initViews() {
        AVLoadMoreView avLoadMoreView = new AVLoadMoreView(getContext());
        avLoadMoreView.setIndicatorColor(Color.parseColor("#fd074f"));
        avLoadMoreView.setIndicatorId(0);
        scrollView.setLoadMoreView(avLoadMoreView);
        scrollView.setOnLoadMoreListener(this);
        orderList.setAdapter(adapter);
        swipeRefresh.setOnRefreshListener(this);
    }

    @Click
    void goToHome() {
        ((SupportActivity) getActivity()).start(MainTabFragment_
                .builder()
                .positionTag(MainTabFragment.TabType.INDEX.getName())
                .build(), 2);
    }

    @Override
    public void registerEventBus() {
        super.registerEventBus();
        // Starts a refresh as soon as the fragment registers, so the first page loads without the
        // user pulling.
        swipeRefresh.autoRefresh();
    }

    void loadData() {
        // Loads the model; the Failed block handles a failed load, the rest runs once it is loaded
        Action.$LoadModel(model);
        // On failure the active spinner is stopped, chosen by refreshing, and an error toast is
        // shown.
        if (Action.LoadModel.Failed) {
            if (scrollView != null) {
                if (refreshing) {
                    scrollView.onLoadMoreComplete();
                } else {
                    swipeRefresh.onRefreshComplete();
                }
            }
            Action.$Toast(R.string.toast_error_message);
        }
        if (scrollView != null) {
            if (model.getCode() == 1) {
                // Example: the server reports page 2 of 3, so currentPage becomes 3 and load-more
                // stays on; for page 3 of 3 the footer is turned off.
                currentPage = model.getCurrentPage() + 1;
                if (model.getCurrentPage() >= model.getPageCount()) {
                    scrollView.setHasLoadMore(false);
                } else {
                    scrollView.setHasLoadMore(true);
                }
                // The list uses the base bean type the adapter takes; result entries go in as that
                // supertype, and a null result gives an empty page.
                List<NoPayOrderBean> list = new ArrayList<>();
                List<OrderReadyToPayBean> result = model.getResult();
                if (result != null) {
                    list.addAll(result);
                }
                if (refreshing) {
                    adapter.addData(list);
                    scrollView.onLoadMoreComplete();
                } else {
                    adapter.setData(list);
                    swipeRefresh.onRefreshComplete();
                }

                // Checked after the append or replace, so the empty view reflects the whole list
                // rather than this page alone.
                if (adapter.getItemCount() == 0) {
                    orderList.setVisibility(View.GONE);
                    emptyView.setVisibility(View.VISIBLE);
                } else {
                    orderList.setVisibility(View.VISIBLE);
                    emptyView.setVisibility(View.GONE);
                }
            } else {
                Action.$Toast(model.getMsg());
                if (refreshing) {
                    scrollView.onLoadMoreComplete();
                } else {
                    swipeRefresh.onRefreshComplete();
                }
            }
        }

    }

    /**
     * Reloads page 1 directly, without the pull animation, when the delete-refresh tag is posted;
     * nothing happens while swipeRefresh is still null.
     */
    @Subscriber(tag = "tag_delete_refresh")
    void getRefresh() {
        if (swipeRefresh != null) {
            refreshing = false;
            currentPage = 1;
            loadData();
        }
    }


    @Override
    public void onRefresh() {
        refreshing = false;
        currentPage = 1;
        loadData();
    }

    /**
     * currentPage is left as the last successful load set it, so the following page is requested.
     */
    @Override
    public void loadMore() {
        refreshing = true;
        loadData();
    }
}
