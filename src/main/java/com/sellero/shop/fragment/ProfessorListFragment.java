/*
 * Shows a paged list of professors fetched by keyword, with pull-to-refresh and load-more.
 * onRefresh resets page to 1, while loadMore keeps the page; both then call loadData. loadData
 * sends a fresh model and, on success, moves page to the next one and sets hasMore from page
 * versus total pages. It then passes the list to showJdsList. The shared loadingMore flag decides
 * two things: whether hideLoading stops the footer or the refresh spinner, and whether showJdsList
 * appends or replaces. onBundle can replace type and keyword before the next load.
 */
package com.sellero.shop.fragment;

import android.graphics.Color;
import android.os.Bundle;
import android.support.annotation.DrawableRes;
import android.support.v4.widget.SwipeRefreshLayout;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.Toolbar;
import android.view.View;
import android.widget.ImageView;

import cn.finalteam.loadingviewfinal.RecyclerViewFinal;
import cn.finalteam.loadingviewfinal.SwipeRefreshLayoutFinal;
import cn.finalteam.loadingviewfinal.loadingview.style.AVLoadMoreView;

import com.sellero.base.BaseFragment;
import com.sellero.shop.R;
import com.sellero.shop.adapter.ProfessorListAdapter;
import com.sellero.shop.adapter.ProfessorListAdapter_;
import com.sellero.shop.callback.BundleCallback;
import com.sellero.shop.fragment.goods.JdsView;
import com.sellero.shop.rpc.UploadProfessorListModel_;
import com.sellero.shop.rpc.bean.JdsListBean;
import com.sellero.shop.view.SpaceItemDecoration;
import com.ixrilix.declex.Action;
import com.ixrilix.declex.api.model.Model;
import com.ixrilix.declex.api.server.ServerModel;
import com.github.mzule.activityrouter.annotation.Router;

import java.util.List;

import org.androidannotations.annotations.AfterViews;
import org.androidannotations.annotations.EFragment;
import org.androidannotations.annotations.FragmentArg;
import org.androidannotations.annotations.UiThread;
import org.androidannotations.annotations.ViewById;
import org.androidannotations.annotations.res.StringRes;

/**
 * 专家列表
 */
@Router(value = "professor_list", intParams = {"gridRow"})
@EFragment(R.layout.fragment_professor_list)
public class ProfessorListFragment extends BaseFragment implements SwipeRefreshLayout.OnRefreshListener, cn.finalteam.loadingviewfinal.OnLoadMoreListener, BundleCallback, JdsView {
    @ViewById
    Toolbar toolbar;
    @ViewById
    SwipeRefreshLayoutFinal swipeRefreshLayout;
    @ViewById
    RecyclerViewFinal recyclerView;
    @ViewById
    View emptyView;
    @ViewById
    View bannerContent;
    @ViewById
    ImageView bannerImage;

    // keyword is sent with each page request and type fills the model query; onBundle may
    // overwrite both.
    @FragmentArg
    String title, keyword, type;
    // Defaults to 1 when the route supplies no value.
    @FragmentArg
    int gridRow = 1;
    @StringRes
    String progressMessage;

    @Model(async = true, lazy = true, orderBy = "uploadProfessorList", query = "{type}")
    @ServerModel
    UploadProfessorListModel_ uploadModel;

    ProfessorListAdapter adapter;

    cn.finalteam.loadingviewfinal.HeaderAndFooterRecyclerViewAdapter loadMoreAdapter;


    // Read by hideLoading and showJdsList, so it must be set before loadData runs.
    boolean loadingMore = false;

    // The next page to request: reset to 1 on refresh and advanced after each successful load.
    int page = 1;

    // Assigned in onSuccess from the callback value.
    JdsView listener;

    @AfterViews
    void initViews() {

        toolbar.setTitle(title);
        toolbar.setNavigationOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                handleBackPressed();

            }
        });

        AVLoadMoreView avLoadMoreView = new cn.finalteam.loadingviewfinal.loadingview.style.AVLoadMoreView(getContext());
        avLoadMoreView.setIndicatorColor(Color.parseColor("#fd074f"));
        avLoadMoreView.setIndicatorId(0);
        recyclerView.setLoadMoreView(avLoadMoreView);

        recyclerView.addItemDecoration(new SpaceItemDecoration(1, Color.parseColor("#eeeeee")));


        recyclerView.setOnLoadMoreListener(this);


        // showJdsList also toggles this view and the list itself when a refresh returns nothing.
        recyclerView.setEmptyView(emptyView);

        adapter = ProfessorListAdapter_.create(getContext());


        loadMoreAdapter = (cn.finalteam.loadingviewfinal.HeaderAndFooterRecyclerViewAdapter) recyclerView.getAdapter();


        LinearLayoutManager manager = new LinearLayoutManager(getContext());

        recyclerView.setLayoutManager(manager);
        recyclerView.setAdapter(adapter);
        swipeRefreshLayout.setOnRefreshListener(this);
        // Starts the refresh spinner; unlike initViews in the detail screen, no direct loadData
        // call follows here.
        swipeRefreshLayout.autoRefresh();


    }

    // By the annotation's naming rule, this is bound to the view whose id matches the method name.
    @org.androidannotations.annotations.Click
    void refreshData() {
        swipeRefreshLayout.autoRefresh();
    }

    @Override
    public void onRefresh() {

        loadingMore = false;
        // Restarting at page 1 makes showJdsList replace the list rather than append.
        page = 1;
        loadData();
    }

    @Override
    public void loadMore() {
        // page still holds the value set by the last successful load, so the following page is
        // requested.
        loadingMore = true;

        loadData();

    }

    @Override
    public void onDestroy() {
        super.onDestroy();
    }

    @Override
    public void showLoading() {
        swipeRefreshLayout.autoRefresh();

    }

    // Runs on the UI thread, and returns early in effect when the views are already gone.
    @UiThread
    @Override
    public void hideLoading() {
        if (recyclerView != null) {
            if (loadingMore) {
                recyclerView.onLoadMoreComplete();
            } else {
                swipeRefreshLayout.onRefreshComplete();
            }
        }

    }

    @UiThread
    @Override
    public void setHasMore(boolean hasMore) {
        if (recyclerView != null)
            recyclerView.setHasLoadMore(hasMore);
    }

    void loadData() {

        // A new model per request carries this call's page and keyword.
        uploadModel = new UploadProfessorListModel_();
        uploadModel.setPage(page);
        uploadModel.setKeyword(keyword);


        Action.$PutModel(uploadModel);
        if (Action.PutModel.Failed) {
            Action.$Toast(R.string.toast_error_message);
            hideLoading();
        }

        hideLoading();
        if (uploadModel.getCode() == 1) {
            // For example, if the server reports page 2 of 5, page becomes 3 and hasMore is true;
            // if it reports page 5 of 5, hasMore is false.
            page = uploadModel.getData().getPage() + 1;
            if (uploadModel.getData().getPage() >= uploadModel.getData().getTotalPage()) {
                setHasMore(false);
            } else {
                setHasMore(true);
            }
            showJdsList(uploadModel.getData().getList());
        } else {
            // On a non-success code the server's message is shown and the list is left unchanged.
            Action.$Toast(uploadModel.getMsg());
        }
    }

    @Override
    public void onText(String msg) {

    }


    @Override
    public void showJdsList(List<JdsListBean> list) {
        if (recyclerView != null) {
            if (loadingMore) {

                // On load-more the page is appended, with no empty-view check.
                adapter.addData(list);
            } else {
                // On refresh, a null or empty list hides the list and shows the empty view
                // instead.
                if (list == null || list.isEmpty()) {
                    emptyView.setVisibility(View.VISIBLE);
                    recyclerView.setVisibility(View.GONE);
                } else {
                    emptyView.setVisibility(View.GONE);
                    recyclerView.setVisibility(View.VISIBLE);
                    adapter.setData(list);
                }
            }
        }
    }

    @Override
    public void setTopIcon(@DrawableRes int icon, boolean visible) {
        // The recyclerView check guards against calls after the views are gone.
        if (recyclerView != null) {
            bannerImage.setImageResource(icon);
            bannerContent.setVisibility(visible ? View.VISIBLE : View.GONE);

        }
    }

    @Override
    public void onBundle(Bundle b) {
        // Bundle.getString yields null for a missing key, so an absent entry clears the field.
        type = b.getString("type");
        keyword = b.getString("keyword");
    }

    @Override
    public void onSuccess(Object value) {
        // The value must implement JdsView, or the cast throws ClassCastException.
        listener = (JdsView) value;
    }

    @Override
    public void onComplete() {

    }
}
