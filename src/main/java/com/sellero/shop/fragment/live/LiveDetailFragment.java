/*
 * Shows one anchor's profile with a paged list under it, and offers sharing, follow/unfollow and
 * entry to a chat room. initMenu styles the views, wires the recycler and swipe layout to this
 * fragment as listeners, then starts a refresh that calls onRefresh. onRefresh loads the detail
 * model and the first list page; loadMore loads the next page. Every model is lazy and async, so
 * nothing is fetched until a $LoadModel call, and the render methods run on the UI thread and are
 * skipped once the view is destroyed. currentPage, isLoadingMore and isConcerned carry state
 * between the load methods and the renders.
 */
package com.sellero.shop.fragment.live;

import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.support.v4.widget.SwipeRefreshLayout;
import android.support.v7.widget.DividerItemDecoration;
import android.support.v7.widget.LinearLayoutManager;
import android.text.TextUtils;
import android.view.View;
import android.widget.Button;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.TextView;

import cn.finalteam.loadingviewfinal.OnLoadMoreListener;
import cn.finalteam.loadingviewfinal.RecyclerViewFinal;
import cn.finalteam.loadingviewfinal.SwipeRefreshLayoutFinal;
import cn.finalteam.loadingviewfinal.loadingview.style.AVLoadMoreView;

import com.sellero.base.BaseMenuFragment;
import com.sellero.base.drawable.DrawableBuilder;
import com.sellero.shop.AppGlobals;
import com.sellero.shop.R;
import com.sellero.shop.activity.chat.room.RongLauncher;
import com.sellero.shop.adapter.LiveDetailAdapter;
import com.sellero.shop.fragment.hybrid.model.OpenActivityModel;
import com.sellero.shop.util2.HybridJumper;
import com.sellero.shop.image.transform.CircleTransform;
import com.sellero.shop.rpc.LiveDetailModel_;
import com.sellero.shop.rpc.NoDataModel_;
import com.sellero.shop.rpc.bean.LiveDetailAnchorBean;
import com.sellero.shop.rpc.bean.LiveDetailBean;
import com.sellero.shop.util.NetworkUtils;
import com.ixrilix.declex.Action;
import com.ixrilix.declex.api.model.Model;
import com.ixrilix.declex.api.server.ServerModel;
import com.github.mzule.activityrouter.annotation.Router;
import com.ogow.libs.util.ToastUtils;
import com.squareup.picasso.Picasso;
import com.umeng.socialize.ShareAction;
import com.umeng.socialize.bean.SHARE_MEDIA;
import com.umeng.socialize.media.UMImage;
import com.umeng.socialize.media.UMWeb;

import io.rong.imlib.model.Conversation;

import org.androidannotations.annotations.Bean;
import org.androidannotations.annotations.Click;
import org.androidannotations.annotations.EFragment;
import org.androidannotations.annotations.FragmentArg;
import org.androidannotations.annotations.IgnoreWhen;
import org.androidannotations.annotations.UiThread;
import org.androidannotations.annotations.ViewById;
import org.androidannotations.annotations.res.StringRes;

/**
 * Registered under the route "live_detail"; the two listener interfaces let the swipe layout call
 * onRefresh and the recycler call loadMore.
 */
@Router("live_detail")
@EFragment(R.layout.fragment_live_detail_layout)
public class LiveDetailFragment extends BaseMenuFragment implements SwipeRefreshLayout.OnRefreshListener, OnLoadMoreListener {

    /**
     * Anchor id passed in as a fragment argument and substituted for {aid} in every model query
     * below.
     */
    @FragmentArg
    String aid;

    @ViewById
    ImageView coverImage;
    @ViewById
    TextView gradeText;
    @ViewById
    TextView concernNumText;
    @ViewById
    TextView fansText;
    @ViewById
    TextView nicknameText;
    @ViewById
    TextView cityText;
    @ViewById
    TextView descText;
    @ViewById
    TextView liveStatusText;
    @ViewById
    TextView viewCountText;
    @ViewById
    Button concernButton;
    @ViewById
    ImageButton liveButton;

    @ViewById
    SwipeRefreshLayoutFinal refreshLayout;
    @ViewById
    RecyclerViewFinal recyclerView;

    @ViewById
    View bottomBar;

    @Bean
    LiveDetailAdapter adapter;

    /**
     * The uid part becomes an empty string when no user is set in GlobalConfig, so the detail
     * still loads for guests; the server's is_concern then reflects that empty uid.
     */
    @Model(
            lazy = true, async = true, orderBy = "liveAnchor",
            query = "uid={com.sellero.shop.GlobalConfig.user==null?\"\":com.sellero.shop.GlobalConfig.user.getUid()}&aid={aid}")
    @ServerModel
    LiveDetailModel_ detailModel;

    /**
     * {currentPage} is read when the load starts, so whatever renderList last stored picks the
     * page fetched.
     */
    @Model(
            lazy = true, async = true, orderBy = "liveAnchorList",
            query = "uid={com.sellero.shop.GlobalConfig.user==null?\"\":com.sellero.shop.GlobalConfig.user.getUid()}&aid={aid}&page={currentPage}")
    @ServerModel
    LiveDetailModel_ listModel;

    /**
     * Follow and unfollow send only the anchor id; the result is read only through getCode and
     * getMsg.
     */
    @Model(
            lazy = true, async = true, orderBy = "liveConcern",
            query = "aid={aid}")
    @ServerModel
    NoDataModel_ concernModel;

    @Model(
            lazy = true, async = true, orderBy = "liveConcernDel",
            query = "aid={aid}")
    @ServerModel
    NoDataModel_ unconcernModel;

    /**
     * Starts at 1 and is reset to 1 on refresh; renderList sets it to the server's page plus one,
     * e.g. page 2 of 5 leaves 3 for the next loadMore.
     */
    int currentPage = 1;
    /**
     * Chooses between appending and replacing list data, and which spinner finishLoading or
     * renderList stops.
     */
    boolean isLoadingMore = false;
    /**
     * Mirrors the server's is_concern after each detail render and is flipped locally on a
     * successful follow or unfollow; onConcernClick reads it to pick the call.
     */
    boolean isConcerned = false;
    /**
     * Filled from a string resource named uid; the model queries take the user id from
     * GlobalConfig instead.
     */
    @StringRes
    String uid;

    @Override
    public void initMenu() {
        super.initMenu();
        toolbar.setNavigationIcon(R.drawable.ic_arrow_back_white_24dp);
        toolbar.setNavigationOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                handleBackPressed();
            }
        });
        // The share icon becomes a left menu item whose click arrives in onLeftMenuClick.
        this.addLeftMenu(R.mipmap.bg_live_share, "", 0);
        concernButton.setBackgroundDrawable(
                DrawableBuilder.create().cornerRadius(27)
                        .solidColor(Color.parseColor("#e02e24"))
                        .build());
        bottomBar.setBackgroundDrawable(
                DrawableBuilder.create().cornerRadius(12)
                        .solidColor(Color.parseColor("#33ffffff"))
                        .build());
        // The disabled colour is what shows when renderDetail disables the button because no live
        // is on.
        liveButton.setBackgroundDrawable(
                DrawableBuilder.create().solidColor(Color.parseColor("#ff7a00"))
                        .pressedColor(Color.parseColor("#ffaa00"))
                        .disabledColor(Color.parseColor("#D2D2D2"))
                        .cornerRadius(10).build());

        LinearLayoutManager manager = new LinearLayoutManager(getContext());
        recyclerView.setLayoutManager(manager);
        DividerItemDecoration decoration = new DividerItemDecoration(getContext(), DividerItemDecoration.VERTICAL);
        decoration.setDrawable(new ColorDrawable(Color.parseColor("#eeeeee")));
        recyclerView.addItemDecoration(decoration);
        // Footer shown while a page loads; this fragment receives its load-more callback.
        AVLoadMoreView view = new AVLoadMoreView(getContext());
        view.setIndicatorColor(Color.parseColor("#fd074f"));
        view.setIndicatorId(0);
        recyclerView.setLoadMoreView(view);
        recyclerView.setOnLoadMoreListener(this);
        recyclerView.setAdapter(adapter);

        refreshLayout.setOnRefreshListener(this);
        // Triggers the first onRefresh, so detail and page 1 load as soon as the menu is set up.
        refreshLayout.autoRefresh();
    }

    @Override
    public void onLeftMenuClick() {
        // Only the field is checked for null; the share data come from the anchor of the last
        // detail load, and the panel offers just the two WEIXIN targets.
        if (detailModel != null) {
            LiveDetailAnchorBean anchor = detailModel.getAnchor();
            UMImage image = new UMImage(getContext(), anchor.getShare_img());
            UMWeb media = new UMWeb(
                    anchor.getShare_url(),
                    anchor.getShare_title(),
                    anchor.getShare_des(),
                    image);
            ShareAction action = new ShareAction(getActivity());
            action.setDisplayList(SHARE_MEDIA.WEIXIN, SHARE_MEDIA.WEIXIN_CIRCLE);
            action.withMedia(media);
            action.open();
        }
    }

    @Override
    public void onRefresh() {
        // Resetting both fields before loading makes renderList replace the adapter data with page
        // 1 instead of appending.
        currentPage = 1;
        isLoadingMore = false;
        loadDetail();
        loadList();
    }

    @Override
    public void loadMore() {
        // currentPage is left as renderList set it, so this requests the following page.
        isLoadingMore = true;
        loadList();
    }

    @Click
    void onConcernClick() {
        // A guest is sent to the login route through HybridJumper; a logged-in user toggles follow
        // state based on isConcerned.
        if (AppGlobals.currentUser == null) {
            OpenActivityModel model = new OpenActivityModel("bwsc://user_login");
            HybridJumper.openActivity(getContext(), model);
        } else {
            if (isConcerned) {
                unconcern();
            } else {
                concern();
            }
        }
    }

    @Click
    void onChatClick() {
        if (detailModel != null) {
            LiveDetailBean live = detailModel.getLive();
            // An id of 0 is treated as no live; the room id is "chatroom" plus the live id, and
            // nothing happens when RongLauncher has no instance.
            if (live != null && live.getId() != 0) {
                if (RongLauncher.getInstance() != null) {
                    if (NetworkUtils.isNetworkAvailable(getContext().getApplicationContext())) {
                        RongLauncher.getInstance().startConversationWithContent(getContext(),
                                Conversation.ConversationType.CHATROOM,
                                "chatroom" + live.getId(), "聊天室",
                                "innerlivejoin", "", live.getId() + "");
                    } else {
                        ToastUtils.show("当前无网络连接");
                    }
                }
            }
        }
    }

    // Declex: code after $LoadModel runs once the model has loaded, the Failed block runs on error
    void loadDetail() {
        Action.$LoadModel(detailModel);
        if (Action.LoadModel.Failed) {}
        renderDetail();
    }

    void loadList() {
        Action.$LoadModel(listModel);
        // On failure the error toast shows and the spinner stops; on load, code 1 renders and any
        // other code shows the server message and stops the spinner so the indicator does not
        // hang.
        if (Action.LoadModel.Failed) {
            Action.$Toast(R.string.toast_error_message);
            finishLoading();
        }
        if (listModel.getCode() == 1) {
            renderList();
        } else {
            Action.$Toast(listModel.getMsg());
            finishLoading();
        }
    }

    void concern() {
        Action.$LoadModel(concernModel);
        if (Action.LoadModel.Failed) {
            Action.$Toast(R.string.toast_error_message);
        }
        // Label and flag change at once on code 1, then the detail reloads so follower counts come
        // from the server; renderDetail then resets the label from is_concern.
        if (concernModel.getCode() == 1) {
            isConcerned = true;
            concernButton.setText("已关注");
            loadDetail();
        } else {
            Action.$Toast(concernModel.getMsg());
        }
    }

    void unconcern() {
        Action.$LoadModel(unconcernModel);
        if (Action.LoadModel.Failed) {
            Action.$Toast(R.string.toast_error_message);
        }
        if (unconcernModel.getCode() == 1) {
            // Same sequence as concern: local flag and label first, then a detail reload that
            // overwrites them from the server.
            isConcerned = false;
            concernButton.setText("+关注");
            loadDetail();
        } else {
            Action.$Toast(unconcernModel.getMsg());
            finishLoading();
        }
    }

    @IgnoreWhen(IgnoreWhen.State.VIEW_DESTROYED)
    @UiThread
    void renderList() {
        // Paging comes from the server: once its current page reaches the page count, load-more is
        // turned off.
        currentPage = listModel.getCurrentPage() + 1;
        if (listModel.getCurrentPage() >= listModel.getPageCount()) {
            recyclerView.setHasLoadMore(false);
        } else {
            recyclerView.setHasLoadMore(true);
        }
        // A refresh replaces the data and stops the pull spinner; a load-more appends and stops
        // the footer.
        if (isLoadingMore) {
            adapter.addData(listModel.getList());
            recyclerView.onLoadMoreComplete();
        } else {
            adapter.setData(listModel.getList());
            refreshLayout.onRefreshComplete();
        }

        // An empty adapter disables load-more even when the page count suggests more pages.
        if (adapter.getItemCount() == 0) {
            recyclerView.setHasLoadMore(false);
        }
    }

    @IgnoreWhen(IgnoreWhen.State.VIEW_DESTROYED)
    @UiThread
    void renderDetail() {
        // On code 1 the anchor fields fill the header; any other code only shows the server
        // message and leaves the previous values on screen.
        if (detailModel.getCode() == 1) {
            LiveDetailAnchorBean anchor = detailModel.getAnchor();
            // An empty image URL falls back to the bundled default image; both are cropped to a
            // circle.
            if (!TextUtils.isEmpty(anchor.getImg())) {
                Picasso.with(getContext())
                        .load(anchor.getImg())
                        .transform(new CircleTransform())
                        .into(coverImage);
            } else {
                Picasso.with(getContext())
                        .load(R.mipmap.bg_img_default)
                        .transform(new CircleTransform())
                        .into(coverImage);
            }
            nicknameText.setText(anchor.getNickname());
            gradeText.setText(anchor.getGrade());
            concernNumText.setText(anchor.getConcern_num() + "人");
            fansText.setText(anchor.getFans());
            descText.setText(anchor.getDes());
            cityText.setText(anchor.getCity());
            // Only is_concern equal to 1 counts as followed; any other value shows "+关注".
            isConcerned = (anchor.getIs_concern() == 1);
            concernButton.setText(isConcerned ? "已关注" : "+关注");
            LiveDetailBean live = detailModel.getLive();
            viewCountText.setText(live.getView());
            // The on-air flag drives both the status text and whether liveButton is enabled.
            if (live.is_on()) {
                liveStatusText.setText("正在直播");
            } else {
                liveStatusText.setText("暂无直播");
            }
            liveButton.setEnabled(live.is_on());
        } else {
            Action.$Toast(detailModel.getMsg());
        }
    }

    @IgnoreWhen(IgnoreWhen.State.VIEW_DESTROYED)
    void finishLoading() {
        // Stops the indicator that matches the current load kind, used on the error paths where
        // renderList does not run.
        if (isLoadingMore) {
            recyclerView.onLoadMoreComplete();
        } else {
            refreshLayout.onRefreshComplete();
        }
    }

}
