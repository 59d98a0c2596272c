/*
 * Shows the signed-in user's comments: a toolbar, a header with the user's name, id and round
 * avatar, and a list that supports pull-to-refresh and paged load-more. setupViews fills the
 * header from the session, wires the list and adapter, and starts a refresh. onRefresh and
 * loadMore set the page and refreshing flag, then call handleModelResult. That method reads the
 * loaded model, replaces or extends the adapter's data, and stops the matching indicator.
 */
package com.sellero.shop.fragment;

import android.graphics.Color;
import android.support.v4.widget.SwipeRefreshLayout;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.Toolbar;
import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import cn.finalteam.loadingviewfinal.OnLoadMoreListener;
import cn.finalteam.loadingviewfinal.RecyclerViewFinal;
import cn.finalteam.loadingviewfinal.SwipeRefreshLayoutFinal;
import cn.finalteam.loadingviewfinal.loadingview.style.AVLoadMoreView;

import com.sellero.base.BaseFragment;
import com.sellero.shop.AppGlobals;
import com.sellero.shop.R;
import com.sellero.shop.adapter.MyCommentAdapter;
import com.sellero.shop.image.transform.CircleTransform;
import com.sellero.shop.rpc.MyCommentModel_;
import com.sellero.shop.rpc.bean.MyCommentResultBean;
import com.sellero.shop.session.UserSession;
import com.ixrilix.declex.Action;
import com.ixrilix.declex.api.model.Model;
import com.ixrilix.declex.api.server.ServerModel;
import com.github.mzule.activityrouter.annotation.Router;

import java.util.List;

import org.androidannotations.annotations.AfterViews;
import org.androidannotations.annotations.Bean;
import org.androidannotations.annotations.EFragment;
import org.androidannotations.annotations.ViewById;
import org.androidannotations.annotations.res.StringRes;

@Router(value = "my_comment")
@EFragment(R.layout.fragment_mycomment_layout)
public class MyCommentListFragment extends BaseFragment implements SwipeRefreshLayout.OnRefreshListener, OnLoadMoreListener {

    @ViewById
    Toolbar toolbar;
    @ViewById
    ImageView headImage;
    @ViewById
    TextView idText;
    @ViewById
    TextView usernameText;
    @ViewById
    SwipeRefreshLayoutFinal refreshLayout;
    @ViewById
    RecyclerViewFinal recyclerView;

    /**
     * Page-based list model whose query takes uid and page from the fields below, so those must be
     * set before a load.
     */
    @Model(lazy = true, async = true, orderBy = "mycomment", query = "uid={uid}&page={page}")
    @ServerModel
    MyCommentModel_ model;
    @StringRes
    String errorMessage;

    @Bean
    MyCommentAdapter adapter;

    List<MyCommentResultBean> results;

    String uid;
    /**
     * Next page to request; reset to 1 on refresh and advanced after each successful load.
     */
    int page = 1;
    /**
     * True for a load-more and false for a pull-to-refresh; decides whether results are appended
     * or replace the list.
     */
    boolean refreshing = false;

    @AfterViews
    void setupViews() {
        toolbar.setTitle("我的评论");
        toolbar.setNavigationOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                handleBackPressed();
            }
        });

        // With no current user, uid stays null and the query is built with uid=null.
        if (AppGlobals.currentUser != null) {
            uid = AppGlobals.currentUser.getUid();
        }

        usernameText.setText(UserSession.getNickname());
        idText.setText(UserSession.getName());
        // Uses the session's avatar URL when it is non-empty, otherwise a bundled default image,
        // both cropped by CircleTransform.
        if (!TextUtils.isEmpty(UserSession.getImgS())) {
            com.squareup.picasso.Picasso.with(getContext())
                    .load(UserSession.getImgS())
                    .transform(new CircleTransform())
                    .into(headImage);
        } else {
            com.squareup.picasso.Picasso.with(getContext())
                    .load(R.mipmap.bg_img_default)
                    .transform(new CircleTransform())
                    .into(headImage);
        }

        LinearLayoutManager layoutManager = new LinearLayoutManager(getContext());
        recyclerView.setLayoutManager(layoutManager);
        AVLoadMoreView avLoadMoreView = new cn.finalteam.loadingviewfinal.loadingview.style.AVLoadMoreView(getContext());
        avLoadMoreView.setIndicatorColor(Color.parseColor("#fd074f"));
        avLoadMoreView.setIndicatorId(0);
        recyclerView.setLoadMoreView(avLoadMoreView);
        // This fragment handles both list events: the list calls loadMore and the refresh layout
        // calls onRefresh.
        recyclerView.setOnLoadMoreListener(this);
        recyclerView.setAdapter(adapter);
        refreshLayout.setOnRefreshListener(this);
        refreshLayout.autoRefresh();
    }

    void handleModelResult() {
        Action.$LoadModel(model);
        if (Action.LoadModel.Failed) {
            if (recyclerView != null) {
                if (refreshing) {
                    recyclerView.onLoadMoreComplete();
                } else {
                    refreshLayout.onRefreshComplete();
                }
            }
            Action.$Toast(R.string.toast_error_message);
        }

        if (recyclerView != null) {
            // A code of 1 advances page past the returned page and disables load-more at the last
            // page; any other code shows the server's message.
            if (model.getCode() == 1) {
                page = model.getCurrentPage() + 1;
                if (model.getCurrentPage() >= model.getPageCount()) {
                    recyclerView.setHasLoadMore(false);
                } else {
                    recyclerView.setHasLoadMore(true);
                }
                if (refreshing) {
                    adapter.addData(model.getResult());
                    recyclerView.onLoadMoreComplete();
                } else {
                    adapter.setData(model.getResult());
                    refreshLayout.onRefreshComplete();
                }
            } else {
                Action.$Toast(model.getMsg());
                if (refreshing) {
                    recyclerView.onLoadMoreComplete();
                } else {
                    refreshLayout.onRefreshComplete();
                }
            }
        }
    }

    @Override
    public void onRefresh() {
        refreshing = false;
        // A refresh starts again from the first page and replaces the list.
        page = 1;
        handleModelResult();
    }

    @Override
    public void loadMore() {
        // Keeps page as left by the last success so the following page is fetched and appended.
        refreshing = true;
        handleModelResult();
    }

    @Override
    public void onResume() {
        super.onResume();
        // Starts a refresh each time the fragment resumes, bringing the list back to page 1;
        // refreshLayout must already be bound at this point.
        refreshLayout.autoRefresh();
    }
}
