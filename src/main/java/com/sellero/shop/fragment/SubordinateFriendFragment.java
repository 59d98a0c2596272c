/*
 * Shows a paged list of the referred friends at one level, opened with a level and title. A
 * pull-to-refresh resets page to 1 and replaces the list. Scrolling to the end sets loadingMore
 * and appends the next page. Both paths go through loadData, and the shared loadingMore flag
 * decides in showData whether rows are appended or replaced, and in stopLoading which indicator is
 * stopped. A successful load advances page, so the next load-more asks for the following page.
 * Tapping a row opens a chat with that friend.
 */
package com.sellero.shop.fragment;

import android.graphics.Color;
import android.support.v4.widget.SwipeRefreshLayout;
import android.support.v7.widget.DividerItemDecoration;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.support.v7.widget.Toolbar;
import android.view.View;

import cn.finalteam.loadingviewfinal.RecyclerViewFinal;
import cn.finalteam.loadingviewfinal.SwipeRefreshLayoutFinal;
import cn.finalteam.loadingviewfinal.loadingview.style.AVLoadMoreView;

import com.sellero.base.BaseFragment;
import com.sellero.shop.R;
import com.sellero.shop.adapter.SubordinateChildItemAdapter;
import com.sellero.shop.fragment.im.ChatFragmentBase_;
import com.sellero.shop.rpc.RcmdModel_;
import com.sellero.shop.rpc.bean.item.RcmdItemBean;
import com.ixrilix.declex.Action;
import com.ixrilix.declex.api.model.Model;
import com.ixrilix.declex.api.server.ServerModel;
import com.ogow.libs.util.PreferenceUtil;

import org.androidannotations.annotations.Bean;

@com.github.mzule.activityrouter.annotation.Router(value = "subordinate_friend", intParams = "level")
@org.androidannotations.annotations.EFragment(value = R.layout.fragment_subordinate_friend_layout)
public class SubordinateFriendFragment extends BaseFragment implements SwipeRefreshLayout.OnRefreshListener,
        cn.finalteam.loadingviewfinal.OnLoadMoreListener {

    /**
     * Passed in by the caller's builder; CloudFriendIntroduceFragment sends 1 to 3. The query's
     * level placeholder takes its value from here.
     */
    @org.androidannotations.annotations.FragmentArg
    int level;
    @org.androidannotations.annotations.ViewById
    Toolbar toolbar;
    @org.androidannotations.annotations.ViewById
    SwipeRefreshLayoutFinal refreshLayout;
    @org.androidannotations.annotations.ViewById
    RecyclerViewFinal recyclerView;
    @org.androidannotations.annotations.ViewById
    View emptyView;

    @Bean
    SubordinateChildItemAdapter adapter;

    /**
     * The query template carries level and page placeholders, so the values these fields hold when
     * a load starts decide which slice the server returns.
     */
    @Model(async = true, lazy = true, orderBy = "rcmd", query = "accesstoken={accesstoken}&level={level}&page={page}")
    @ServerModel
    RcmdModel_ model;

    @org.androidannotations.annotations.FragmentArg
    String title;

    String authUser;
    /**
     * True only while a load started by loadMore is running. It chooses between append and
     * replace, and between the two loading indicators.
     */
    boolean loadingMore = false;
    /**
     * Page number for the next request. Refresh resets it to 1, and it rises only after a
     * successful response.
     */
    int page = 1;

    @org.androidannotations.annotations.AfterViews
    void setupViews() {
        authUser = PreferenceUtil.getString(getContext(), "authuser");
        toolbar.setTitle(title);
        toolbar.setNavigationOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                handleBackPressed();
            }
        });
        AVLoadMoreView avLoadMoreView = new cn.finalteam.loadingviewfinal.loadingview.style.AVLoadMoreView(getContext());
        avLoadMoreView.setIndicatorColor(Color.parseColor("#fd074f"));
        avLoadMoreView.setIndicatorId(0);
        recyclerView.setLoadMoreView(avLoadMoreView);
        // A vertical divider is drawn between rows.
        recyclerView.addItemDecoration(new DividerItemDecoration(getContext(), DividerItemDecoration.VERTICAL));
        recyclerView.setOnLoadMoreListener(this);
        // Shown in place of the list when the adapter has no rows.
        recyclerView.setEmptyView(emptyView);
        LinearLayoutManager layoutManager = new LinearLayoutManager(getContext());
        recyclerView.setLayoutManager(layoutManager);
        recyclerView.setAdapter(adapter);
        recyclerView.setOnItemClickListener(new cn.finalteam.loadingviewfinal.HeaderAndFooterRecyclerViewAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(RecyclerView.ViewHolder viewHolder, int i) {
                // The click position indexes straight into the adapter's items, which are cast to
                // RcmdItemBean.
                RcmdItemBean bean = (RcmdItemBean) adapter.getItem(i);
                if (bean != null) {
                    // The chat opens in this fragment stack, with the friend's id sent as a string
                    // and the nickname used as the title.
                    start(ChatFragmentBase_.createBuilder()
                            .setTargetId("" + bean.getId())
                            .setTitle(bean.getNickname())
                            .newFragment());
                }
            }
        });

        refreshLayout.setOnRefreshListener(this);
        refreshLayout.autoRefresh();
    }

    @Override
    public void onRefresh() {
        // Both fields are reset before loading, so the query asks for page 1 and the result
        // replaces the current rows.
        loadingMore = false;
        page = 1;
        loadData();
    }

    @Override
    public void loadMore() {
        // Page is left as the last successful load set it, so this request fetches the page after
        // the rows already shown.
        loadingMore = true;
        loadData();
    }

    void loadData() {
        // The Failed block runs when loading fails; the rest runs once the model is loaded
        Action.$LoadModel(model);
        if (Action.LoadModel.Failed) {
            Action.$Toast(R.string.toast_error_message);
            stopLoading();
        }
        stopLoading();
        if (model.getCode() == 1) {
            // Advances only on a success code. For example, a refresh loads page 1 and sets page
            // to 2, so the first load-more asks for page 2. After a failed response page stays
            // put, and a retry asks for the same page.
            page++;
            showData();
        } else {
            Action.$Toast(model.getMsg());
        }
    }

    @org.androidannotations.annotations.IgnoreWhen(value = org.androidannotations.annotations.IgnoreWhen.State.VIEW_DESTROYED)
    void showData() {
        if (model.getData() != null) {
            // Load-more appends to the existing rows, while a refresh swaps in the new list.
            if (loadingMore) {
                adapter.addData(model.getData().getList());
            } else {
                adapter.setData(model.getData().getList());
            }
        }
    }

    @org.androidannotations.annotations.IgnoreWhen(value = org.androidannotations.annotations.IgnoreWhen.State.VIEW_DESTROYED)
    void stopLoading() {
        // Stops only the indicator that the current load started: the footer spinner for
        // load-more, or the pull spinner for refresh.
        if (loadingMore) {
            recyclerView.onLoadMoreComplete();
        } else {
            refreshLayout.onRefreshComplete();
        }
    }
}
