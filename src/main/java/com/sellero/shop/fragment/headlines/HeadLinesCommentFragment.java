/*
 * Shows the comment list for one video and lets a logged-in user post a new comment.
 * Pull-to-refresh and the first lazy showing reset to page 1 and replace the list, while reaching
 * the bottom loads the next page and appends it. The loadingMore flag carries which of the two is
 * running into the UI-thread callbacks, so they know whether to append or replace and which
 * spinner to stop. The page counter and the uid query suffix are shared fields read when the list
 * request is built. Posting sends the text with the user's uid and ticket, and a successful reply
 * clears the input and starts a fresh refresh.
 */
package com.sellero.shop.fragment.headlines;

import android.app.Dialog;
import android.graphics.Color;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v4.widget.SwipeRefreshLayout;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.Toolbar;
import android.text.TextUtils;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import cn.finalteam.loadingviewfinal.OnLoadMoreListener;
import cn.finalteam.loadingviewfinal.RecyclerViewFinal;
import cn.finalteam.loadingviewfinal.SwipeRefreshLayoutFinal;
import cn.finalteam.loadingviewfinal.loadingview.style.AVLoadMoreView;

import com.sellero.base.BaseFragment;
import com.sellero.base.drawable.DrawableBuilder;
import com.sellero.shop.AppGlobals;
import com.sellero.shop.R;
import com.sellero.shop.adapter.HeadLinesCommentAdapter;
import com.sellero.shop.fragment.hybrid.model.OpenActivityModel;
import com.sellero.shop.rpc.HeadLinesCommentListModel_;
import com.sellero.shop.rpc.NoDataModel_;
import com.sellero.shop.rpc.bean.HeadLinesCommentListBean;
import com.sellero.shop.rpc.bean.item.HeadLinesCommentListItem;
import com.sellero.shop.util2.HybridJumper;
import com.sellero.shop.view.GridSpacingDecoration;
import com.ixrilix.declex.Action;
import com.ixrilix.declex.api.model.Model;
import com.ixrilix.declex.api.server.ServerModel;
import com.github.mzule.activityrouter.annotation.Router;

import java.util.List;

import org.androidannotations.annotations.AfterViews;
import org.androidannotations.annotations.Bean;
import org.androidannotations.annotations.Click;
import org.androidannotations.annotations.EFragment;
import org.androidannotations.annotations.FragmentArg;
import org.androidannotations.annotations.IgnoreWhen;
import org.androidannotations.annotations.UiThread;
import org.androidannotations.annotations.ViewById;
import org.androidannotations.annotations.res.StringRes;

@Router("headlines_comment")
@EFragment(R.layout.fragment_headlines_comment_layout)
public class HeadLinesCommentFragment extends BaseFragment implements SwipeRefreshLayout.OnRefreshListener, OnLoadMoreListener {
    @ViewById(R.id.toolbar)
    Toolbar toolbar;
    @ViewById(R.id.srlf)
    SwipeRefreshLayoutFinal swipeRefresh;
    @ViewById(R.id.recyclerView)
    RecyclerViewFinal recyclerView;
    @ViewById(R.id.emptyView)
    View emptyView;
    @ViewById(R.id.etMessage)
    EditText commentInput;
    @ViewById(R.id.tvSend)
    TextView sendButton;

    @StringRes(R.string.progress_message)
    String progressMessage;

    /**
     * The video whose comments are listed; it fills the vid of the list query and of every posted
     * comment.
     */
    @FragmentArg
    String videoId;

    @Bean
    HeadLinesCommentAdapter adapter;

    /**
     * The query template names the videoId, page and uidParam fields, so their values at the time
     * loadComments runs decide which page is fetched and for which user.
     */
    @Model(async = true, lazy = true, orderBy = "commentList", query = "vid={videoId}&page={page}{uidParam}")
    @ServerModel
    HeadLinesCommentListModel_ commentListModel;
    /**
     * postComment replaces this with a new instance for each post, and onCommentPosted reads the
     * reply from that instance.
     */
    @Model(async = true, lazy = true, orderBy = "videoComment")
    @ServerModel
    NoDataModel_ postCommentModel;

    /**
     * Set by onRefresh and loadMore before each load; read afterwards to choose between addData
     * and setData and between the two completion calls.
     */
    boolean loadingMore = false;
    /**
     * The next page to request; onCommentsLoaded advances it only after a reply with code 1.
     */
    int page = 1;
    /**
     * Either empty or "&uid=" plus the current uid, appended directly after the page number in the
     * list query.
     */
    String uidParam = "";

    @AfterViews
    void setupViews() {
        toolbar.setTitle("");
        toolbar.setNavigationOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                handleBackPressed();
            }
        });

        commentInput.setBackgroundDrawable(DrawableBuilder.create()
                .cornerRadius(15)
                .solidColor(Color.parseColor(""))
                .strokeColor(Color.parseColor(""))
                .strokeWidth(1)
                .build());
        sendButton.setBackgroundDrawable(DrawableBuilder.create()
                .cornerRadius(30)
                .solidColor(Color.parseColor(""))
                .build());

        //初始化评论列表
        AVLoadMoreView loadMoreView = new cn.finalteam.loadingviewfinal.loadingview.style.AVLoadMoreView(getContext());
        loadMoreView.setIndicatorColor(Color.parseColor(""));// 花哨的加载框颜色
        loadMoreView.setIndicatorId(0);// 花哨的加载框样式
        recyclerView.setLoadMoreView(loadMoreView);
        LinearLayoutManager manager = new LinearLayoutManager(getContext());
        recyclerView.setLayoutManager(manager); //设置由上而下的LayoutManager
        recyclerView.addItemDecoration(new GridSpacingDecoration(getContext(), 1, 20, Color.parseColor("")));// RecyclerView分割线
        recyclerView.setAdapter(adapter);
        recyclerView.setEmptyView(emptyView);// 空布局
        swipeRefresh.setOnRefreshListener(this);
        // The fragment itself is the listener for both gestures, so both end up in loadComments.
        recyclerView.setOnLoadMoreListener(this);
    }

    @Override
    public void onLazyInitView(@Nullable Bundle savedInstanceState) {
        super.onLazyInitView(savedInstanceState);
        // The first showing starts the refresh spinner so page 1 is loaded without a pull gesture.
        swipeRefresh.autoRefresh();
    }

    @Override
    public void registerEventBus() {
        super.registerEventBus();
        // With no logged-in user the suffix stays empty; with uid 42 the query ends in
        // "&page=1&uid=42".
        if (AppGlobals.currentUser == null) {
            uidParam = "";
        } else {
            uidParam = "&uid=" + AppGlobals.currentUser.getUid();
        }
    }

    @Override
    public void onRefresh() {
        loadingMore = false;
        // A refresh always starts over from page 1 and replaces the whole list.
        page = 1;
        loadComments();
    }

    @Override
    public void loadMore() {
        // The page is not touched here, so it requests the value already advanced by the last
        // successful load.
        loadingMore = true;
        loadComments();
    }

    @Click(R.id.tvSend)
    void onSendClicked() {
        // This early return means postComment can read currentUser without a null check.
        if (AppGlobals.currentUser == null) { //用户尚未登陆
            //跳转到登陆界面
            OpenActivityModel model = new OpenActivityModel("bwsc://user_login");
            HybridJumper.openActivity(getContext(), model);
            return;
        }

        //提交评论
        String comment = commentInput.getText().toString();
        // Blank input only shows a toast and sends nothing.
        if (TextUtils.isEmpty(comment)) {
            Action.$Toast("");
        } else {
            postComment(comment);
        }
    }

    void loadComments() {
        // A failed load shows an error toast and stops the spinner.
        Action.$LoadModel(commentListModel);
        if (Action.LoadModel.Failed) {
            Action.$Toast(R.string.toast_error_message);
            onLoadFinished();
        }
        onCommentsLoaded();
        onLoadFinished();
    }

    void postComment(String comment) {
        Dialog dialog = Action.$ProgressDialog().message(progressMessage).dialog();
        // A fresh model per post keeps an earlier reply from being read for this one.
        postCommentModel = new NoDataModel_();
        postCommentModel.setVid(videoId);
        postCommentModel.setContent(comment);
        postCommentModel.setUid(AppGlobals.currentUser.getUid());
        postCommentModel.setTicket(AppGlobals.currentUser.getTicket());
        Action.$PutModel(postCommentModel);
        if (Action.PutModel.Failed) {
            Action.$Toast(R.string.toast_error_message);
            if (dialog != null) {
                dialog.dismiss();
            }
        }
        if (dialog != null) {
            dialog.dismiss();
        }
        onCommentPosted();
    }

    @IgnoreWhen(IgnoreWhen.State.VIEW_DESTROYED)
    @UiThread
    void onCommentsLoaded() {
        // Any code other than 1 leaves both the page and the list unchanged.
        if (commentListModel.getCode() != 1) {
            return;
        }
        // The page advances even if the reply carries no bean.
        page++;
        HeadLinesCommentListBean bean = commentListModel.getList();
        if (bean == null) {
            return;
        }
        List<HeadLinesCommentListItem> commentList = bean.getCommentList();
        if (loadingMore) { //上拉加载
            adapter.addData(commentList);
        } else {
            //下拉刷新
            adapter.setData(commentList);
        }

        // Paging stops on an empty page or when the server says it is on the last one, for example
        // pageCount 3 with currentPage 3.
        if (commentList == null || commentList.isEmpty() || bean.getPageCount() <= bean.getCurrentPage()) {
            //已全部加载完毕
            recyclerView.setHasLoadMore(false);
        } else {
            recyclerView.setHasLoadMore(true);
        }
    }

    @IgnoreWhen(IgnoreWhen.State.VIEW_DESTROYED)
    @UiThread
    void onLoadFinished() {
        // Only the spinner for the gesture that started this load is stopped.
        if (loadingMore) { //上拉加载 完成
            recyclerView.onLoadMoreComplete();
        } else { //下拉刷新完成
            swipeRefresh.onRefreshComplete();
        }
    }

    @IgnoreWhen(IgnoreWhen.State.VIEW_DESTROYED)
    @UiThread
    void onCommentPosted() {
        // The server's message is shown whether or not the post succeeded.
        Action.$Toast(postCommentModel.getMsg());
        // Both code 10 and code 1 count as a successful post.
        if (postCommentModel.getCode() == 10 || postCommentModel.getCode() == 1) { //评论成功
            //清空评论框
            commentInput.setText("");
            // The refresh reloads the list from page 1 so the new comment can appear.
            swipeRefresh.autoRefresh();
        }
    }
}
