/*
 * Shows one paged list of red packet records, with isGet choosing which kind. initViews sets up
 * the list with a header, a load-more footer, an empty view and the adapter. onLazyInitView starts
 * a refresh: onRefresh restarts at page 1 and replaces rows, while loadMore continues from the
 * current page and appends. Both paths build a RedRecordModel_ from the current user's uid and
 * ticket, the page and a condition code, then put it to the server. handleResponse then updates
 * the page counter, header and adapter, and finishLoading stops the active indicator and decides
 * whether more pages can load.
 */
package com.sellero.shop.fragment.im;

import android.graphics.Color;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v4.widget.SwipeRefreshLayout;
import android.support.v7.widget.LinearLayoutManager;
import android.view.View;

import cn.finalteam.loadingviewfinal.OnLoadMoreListener;
import cn.finalteam.loadingviewfinal.RecyclerViewFinal;
import cn.finalteam.loadingviewfinal.SwipeRefreshLayoutFinal;
import cn.finalteam.loadingviewfinal.loadingview.style.AVLoadMoreView;

import com.sellero.base.BaseFragment;
import com.sellero.shop.AppGlobals;
import com.sellero.shop.R;
import com.sellero.shop.adapter.RedPckRecordAdapter;
import com.sellero.shop.fragment.im.redpackage.view.RedPckRecordHeaderView;
import com.sellero.shop.fragment.im.redpackage.view.RedPckRecordHeaderView_;
import com.sellero.shop.rpc.RedRecordModel_;
import com.sellero.shop.rpc.bean.RedRecordBean;
import com.ixrilix.declex.Action;
import com.ixrilix.declex.api.model.Model;
import com.ixrilix.declex.api.server.ServerModel;

import org.androidannotations.annotations.AfterViews;
import org.androidannotations.annotations.Bean;
import org.androidannotations.annotations.EFragment;
import org.androidannotations.annotations.FragmentArg;
import org.androidannotations.annotations.IgnoreWhen;
import org.androidannotations.annotations.ViewById;
import org.androidannotations.annotations.res.StringRes;

import java.util.ArrayList;
import java.util.List;

/**
 * Function:红包记录Fragment
 */
@EFragment(R.layout.fragment_red_pck_record_type_layout)
public class RedPckRecordTypeFragment extends BaseFragment implements SwipeRefreshLayout.OnRefreshListener, OnLoadMoreListener {

    /**
     * true routes loads to loadSendRecords (condition "2") and sets the header type; false uses
     * loadReceiveRecords (condition "1").
     */
    @FragmentArg
    boolean isGet;

    @ViewById
    SwipeRefreshLayoutFinal swipeRefresh;

    @ViewById
    RecyclerViewFinal recyclerView;

    @ViewById
    View emptyView;

    @Bean
    RedPckRecordAdapter adapter;

    @Model(orderBy = "red_record", async = true, lazy = true)
    @ServerModel
    RedRecordModel_ redRecordModel;

    @StringRes
    String extraId;

    @StringRes
    String errorMessage;

    RedPckRecordHeaderView headerView;


    /**
     * Shared by both load paths: it decides append versus replace in handleResponse and which
     * indicator finishLoading stops.
     */
    boolean isLoadMore;

    /**
     * Next page to request, starting at 1, and advanced only by a successful response.
     */
    int pageNumber = 1;

    @AfterViews
    void initViews() {
        LinearLayoutManager layoutManager = new LinearLayoutManager(getContext());
        recyclerView.setLayoutManager(layoutManager);
        headerView = RedPckRecordHeaderView_.create(getContext());
        recyclerView.addHeaderView(headerView);
        headerView.setType(isGet);
        AVLoadMoreView loadMoreView = new AVLoadMoreView(getContext());
        loadMoreView.setIndicatorColor(Color.parseColor("#fd074f"));
        loadMoreView.setIndicatorId(0);
        recyclerView.setLoadMoreView(loadMoreView);
        recyclerView.setOnLoadMoreListener(this);
        recyclerView.setEmptyView(emptyView);
        recyclerView.setAdapter(adapter);

        swipeRefresh.setOnRefreshListener(this);
    }

    @Override
    public void onLazyInitView(@Nullable Bundle savedInstanceState) {
        super.onLazyInitView(savedInstanceState);
        // The first fetch is deferred to the lazy-init point rather than happening in initViews.
        swipeRefresh.autoRefresh();
    }

    @Override
    public void onRefresh() {
        // Resetting both fields makes the next response replace the list starting from page 1.
        pageNumber = 1;
        isLoadMore = false;
        if (isGet) {
            loadSendRecords();
        } else {
            loadReceiveRecords();
        }
    }

    @Override
    public void loadMore() {
        // pageNumber is left as is, so the request uses the value advanced by the last successful
        // response.
        isLoadMore = true;
        if (isGet) {
            loadSendRecords();
        } else {
            loadReceiveRecords();
        }
    }

    void loadSendRecords() {
        redRecordModel = new RedRecordModel_();
        redRecordModel.setUid(AppGlobals.currentUser.getUid());
        redRecordModel.setTicket(AppGlobals.currentUser.getTicket());
        // The page is sent as text, e.g. pageNumber 3 becomes "3".
        redRecordModel.setP(pageNumber + "");
        redRecordModel.setCondition("2");
        Action.$PutModel(redRecordModel);
        // On a failed put, the string resource errorMessage is shown and the indicators are
        // stopped.
        if (Action.PutModel.Failed) {
            Action.$Toast(errorMessage);
            finishLoading();
        }
            handleResponse();
            finishLoading();

    }

    void loadReceiveRecords() {
        redRecordModel = new RedRecordModel_();
        redRecordModel.setUid(AppGlobals.currentUser.getUid());
        redRecordModel.setTicket(AppGlobals.currentUser.getTicket());
        redRecordModel.setP(pageNumber + "");
        redRecordModel.setCondition("1");
        Action.$PutModel(redRecordModel);
        if (Action.PutModel.Failed) {
            Action.$Toast(errorMessage);
            finishLoading();
        }
            handleResponse();
            finishLoading();

    }

    @IgnoreWhen(IgnoreWhen.State.VIEW_DESTROYED)//IgnoreWhen注解定义了 “当前视图销毁” 的行为
    void handleResponse() {
        // Code 1 counts as success; incrementing here means that after page 1 loads, the next
        // loadMore asks for page 2.
        if (redRecordModel.getCode() == 1) {
            pageNumber++;
            // The header is rebound from every successful response, whether it came from a refresh
            // or a load-more.
            headerView.bind(redRecordModel);
            List<RedRecordBean> data = redRecordModel.getData();
            // A null or empty page leaves the adapter untouched on load-more, while a refresh that
            // returns no rows clears the old rows.
            if (isLoadMore) {
                if (data != null && !data.isEmpty()) {
                    adapter.addData(data);
                }
            } else {
                adapter.setData(data != null ? data : new ArrayList<RedRecordBean>());
            }
        } else {
            // Any other code shows the server's message and leaves pageNumber unchanged, so the
            // same page is requested again next time.
            Action.$Toast(redRecordModel.getMsg());
        }
            finishLoading();


    }

    @IgnoreWhen(IgnoreWhen.State.VIEW_DESTROYED)
    void finishLoading() {
        // Only the indicator belonging to the current load kind is stopped.
        if (isLoadMore) {
            recyclerView.onLoadMoreComplete();
        } else {
            swipeRefresh.onRefreshComplete();
        }

        // Load-more stays enabled only while pageNumber does not exceed getPageCount().
        if (pageNumber > redRecordModel.getPageCount()) {
            // Example: after page 3 of 3 loads, pageNumber is 4, and since 4 > 3 load-more is
            // turned off; after page 2 of 3 it is 3, not greater, so it stays on.
            recyclerView.setHasLoadMore(false);
        }else{
            recyclerView.setHasLoadMore(true);
        }

    }

}
