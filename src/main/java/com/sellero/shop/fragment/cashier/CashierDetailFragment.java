/*
 * Shows a paged list of cashier detail entries for the current user. Pulling to refresh reloads
 * from the first page, and scrolling to the end appends the next page. Both listeners feed into
 * loadData, which loads the server-backed model and then uses the loadingMore flag to decide
 * whether results replace or extend the adapter and which loading indicator to stop. The listeners
 * and loadData share the fields currentPage and loadingMore: a refresh resets them, and each
 * successful load advances currentPage. Views are set up after injection, and every resume starts
 * another refresh.
 */
package com.sellero.shop.fragment.cashier;

import android.graphics.Color;
import android.support.v4.widget.SwipeRefreshLayout;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.Toolbar;
import android.view.View;
import android.widget.ImageView;

import cn.finalteam.loadingviewfinal.RecyclerViewFinal;
import cn.finalteam.loadingviewfinal.SwipeRefreshLayoutFinal;
import cn.finalteam.loadingviewfinal.loadingview.style.AVLoadMoreView;

import com.sellero.base.BaseFragment;
import com.sellero.shop.AppGlobals;
import com.sellero.shop.R;
import com.sellero.shop.adapter.CashierCenterDetailAdapter;
import com.sellero.shop.rpc.CashierCenterDetailModel_;
import com.sellero.shop.rpc.bean.item.CashierCenterDetailItemBean;
import com.ixrilix.declex.Action;
import com.ixrilix.declex.api.model.Model;
import com.ixrilix.declex.api.server.ServerModel;

import java.util.List;

import org.androidannotations.annotations.AfterViews;
import org.androidannotations.annotations.Bean;
import org.androidannotations.annotations.EFragment;
import org.androidannotations.annotations.IgnoreWhen;
import org.androidannotations.annotations.ViewById;
import org.androidannotations.annotations.res.StringRes;

@com.github.mzule.activityrouter.annotation.Router(value="cashier_detail")
@EFragment(R.layout.fragment_cashier_center_details_layout)
public class CashierDetailFragment extends BaseFragment implements
SwipeRefreshLayout.OnRefreshListener, cn.finalteam.loadingviewfinal.OnLoadMoreListener {
    @ViewById
    Toolbar toolbar;

    @ViewById
    SwipeRefreshLayoutFinal swipeRefresh;

    @ViewById
    RecyclerViewFinal recyclerView;

    @ViewById
    ImageView emptyImage;

    /**
     * A lazy, asynchronous server model whose query template refers to the uid, currentPage and
     * pageCount fields, so those fields hold the request parameters when it loads.
     */
    @Model(orderBy = "cashier_detail", async = true, query = "uid={uid}&page={currentPage}&pageCount={pageCount}", lazy = true)
    @ServerModel
    CashierCenterDetailModel_ detailModel;

    @Bean
    CashierCenterDetailAdapter adapter;

    @StringRes
    String errorMessage;

    List<CashierCenterDetailItemBean> items;

    String uid;

    int currentPage;

    int pageCount;

    /**
     * True while the current request is a load-more; loadData uses it to choose between appending
     * and replacing, and between the footer and swipe indicators.
     */
    boolean loadingMore;

    /**
     * Pages start at 1, matching the reset in onRefresh.
     */
    public CashierDetailFragment() {
        this.loadingMore = false;
        this.currentPage = 1;
    }

    @AfterViews
    void setupViews() {
        this.toolbar.setTitle("明细");
        this.toolbar.setTitleTextColor(Color.parseColor("#FFFFFF"));
        this.toolbar.setBackgroundColor(Color.parseColor("#e02e24"));
        this.toolbar.setNavigationIcon(R.drawable.ic_arrow_back_white_24dp);
        this.toolbar.setNavigationOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(final View v) {
            	handleBackPressed();
            }
        });
        // uid stays null when no user is signed in.
        if (AppGlobals.currentUser != null) {
            this.uid = AppGlobals.currentUser.getUid();
        }
        final LinearLayoutManager manager = new LinearLayoutManager(this.getContext());
        this.recyclerView.setLayoutManager(manager);
        final AVLoadMoreView mAVLoadMoreView = new AVLoadMoreView(this.getContext());
        mAVLoadMoreView.setIndicatorColor(Color.parseColor("#fd074f"));
        mAVLoadMoreView.setIndicatorId(0);
        this.recyclerView.setLoadMoreView(mAVLoadMoreView);
        this.recyclerView.setOnLoadMoreListener(this);
        this.recyclerView.setAdapter(this.adapter);
        this.swipeRefresh.setOnRefreshListener(this);
        // Starts the first load once the list, adapter and listeners are wired up.
        this.swipeRefresh.autoRefresh();
    }

    /**
     * Goes back to page 1 in replace mode before loading.
     */
    public void onRefresh() {
        this.loadingMore = false;
        this.currentPage = 1;
        this.loadData();
    }

    @Override
    public void loadMore() {
        // Keeps currentPage as it is, since the last successful load already advanced it to the
        // next page number.
        this.loadingMore = true;
        this.loadData();
    }

    @Override
    public void onResume() {
        super.onResume();
        this.swipeRefresh.autoRefresh();
    }

    /**
     * Skipped once the fragment's view is destroyed, because the method touches views throughout.
     */
    @IgnoreWhen(IgnoreWhen.State.VIEW_DESTROYED)
    void loadData() {
        Action.$LoadModel(this.detailModel);
        // On a failed load, the indicator for the current mode is stopped and an error toast is
        // shown; execution then carries on into the code check below.
        if (Action.LoadModel.Failed) {
            if (this.loadingMore) {
                this.recyclerView.onLoadMoreComplete();
            }
            else {
                this.swipeRefresh.onRefreshComplete();
            }
            Action.$Toast(this.errorMessage);
        }
        if (this.detailModel.getCode() == 1) {
            // currentPage advances only on success. For example, after refreshing page 1 the next
            // load-more asks for page 2, while a failed load-more asks for the same page again.
            ++this.currentPage;
            this.pageCount = this.detailModel.getPageCount();
            // For example, server page 3 of 3 turns load-more off, while page 2 of 3 keeps it on.
            if (this.detailModel.getCurrentPage() >= this.detailModel.getPageCount()) {
                this.recyclerView.setHasLoadMore(false);
            }
            else {
                this.recyclerView.setHasLoadMore(true);
            }
            this.items = this.detailModel.getData().getResults();
            // An empty page on refresh hides the list and shows the empty image; an empty page on
            // load-more keeps the items already loaded.
            if (this.items == null || this.items.isEmpty()) {
                if (this.loadingMore) {
                    this.recyclerView.onLoadMoreComplete();
                }
                else {
                    this.swipeRefresh.onRefreshComplete();
                    this.emptyImage.setVisibility(View.VISIBLE);
                    this.recyclerView.setVisibility(View.GONE);
                }
            }
            else {
                this.emptyImage.setVisibility(View.GONE);
                this.recyclerView.setVisibility(View.VISIBLE);
                if (this.loadingMore) {
                    // Appends to what the adapter already holds; setData below replaces it
                    // instead.
                    this.adapter.addData(this.detailModel.getData().getResults());
                    this.recyclerView.onLoadMoreComplete();
                }
                else {
                    this.adapter.setData(this.detailModel.getData().getResults());
                    this.swipeRefresh.onRefreshComplete();
                }
            }
        }
        else {
            // A non-success code shows the server's message and swaps the list for the empty image
            // in either mode.
            Action.$Toast(this.detailModel.getMsg());
            if (this.loadingMore) {
                this.recyclerView.onLoadMoreComplete();
            }
            else {
                this.swipeRefresh.onRefreshComplete();
            }
            this.emptyImage.setVisibility(View.VISIBLE);
            this.recyclerView.setVisibility(View.GONE);
        }
    }
}
