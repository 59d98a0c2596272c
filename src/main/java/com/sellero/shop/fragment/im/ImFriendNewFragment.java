/*
 * Shows friend requests in two sections, recent and earlier, each filled from its own paged server
 * model. A refresh resets both page counters and loads the first recent page under a recent
 * header. Half a second later it loads the first earlier page under an earlier header placed after
 * it. Load-more fetches the next recent page and slots it in before the earlier header. Once a
 * recent page comes back empty, it fetches the next earlier page and appends it; an empty earlier
 * page turns load-more off. The loadingMore flag, set by onRefresh or loadMore, decides where rows
 * go and which indicator finishLoading stops.
 */
package com.sellero.shop.fragment.im;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Color;
import android.net.Uri;
import android.support.v4.widget.SwipeRefreshLayout;
import android.support.v7.widget.GridLayoutManager;
import android.view.View;

import cn.finalteam.loadingviewfinal.RecyclerViewFinal;
import cn.finalteam.loadingviewfinal.SwipeRefreshLayoutFinal;
import cn.finalteam.loadingviewfinal.loadingview.style.AVLoadMoreView;

import com.sellero.base.BaseMenuFragment;
import com.sellero.shop.AppGlobals;
import com.sellero.shop.R;
import com.sellero.shop.adapter.FriendNewAdapter;
import com.sellero.shop.adapter.view.IMFriendNewHeaderView_;
import com.sellero.shop.rpc.IMFriendNewModel_;
import com.sellero.shop.rpc.bean.IMFriendNewBean;
import com.sellero.shop.util2.ContactUtils;
import com.sellero.shop.view.GridSpacingDecoration;
import com.ixrilix.declex.Action;
import com.ixrilix.declex.api.model.Model;
import com.ixrilix.declex.api.server.ServerModel;

import java.util.ArrayList;
import java.util.List;

import org.simple.eventbus.Subscriber;

@org.androidannotations.annotations.EFragment(value = R.layout.fragment_im_friend_new_layout)
@com.github.mzule.activityrouter.annotation.Router(value = "im_friend_new")
public class ImFriendNewFragment extends BaseMenuFragment implements SwipeRefreshLayout.OnRefreshListener, cn.finalteam.loadingviewfinal.OnLoadMoreListener {

    public static final String START_CONTACT_TAG = "tag_start_contact";

    @org.androidannotations.annotations.ViewById
    SwipeRefreshLayoutFinal refreshLayout;
    @org.androidannotations.annotations.ViewById
    RecyclerViewFinal recyclerView;
    @org.androidannotations.annotations.Bean
    FriendNewAdapter adapter;
    /**
     * Section header rows built in initMenu and marked with type 1; earlierHeader also serves as
     * the insertion point for later recent pages.
     */
    IMFriendNewBean recentHeader;
    IMFriendNewBean earlierHeader;

    /**
     * The two models differ only in their orderBy value, applyListLately here and applyList below;
     * each section is paged through its own model.
     */
    @Model(async = true, lazy = true, orderBy = "applyListLately")
    @ServerModel
    IMFriendNewModel_ newFriendModel;
    @Model(async = true, lazy = true, orderBy = "applyList")
    @ServerModel
    IMFriendNewModel_ moreFriendModel;

    /**
     * Next page to request for each section. Both restart at 1 on refresh and advance only when
     * the server answers with code 1.
     */
    int pageNumber = 1;
    int morePageNumber = 1;
    /**
     * True while a load-more is running and false after a refresh; the branches in all three load
     * methods read it.
     */
    boolean loadingMore = false;

    @Override
    public void initMenu() {
        super.initMenu();
        toolbar.setTitle("新的朋友");
        toolbar.setTitleTextColor(Color.WHITE);
        toolbar.setBackgroundColor(Color.BLACK);
        toolbar.setNavigationIcon(R.drawable.ic_arrow_back_white_24dp);
        toolbar.setNavigationOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                handleBackPressed();
            }
        });

        addLeftMenu(0, "添加朋友", Color.parseColor("#09bb07"));

        recentHeader = new IMFriendNewBean();
        recentHeader.setNickname("近三天");
        recentHeader.setType(1);

        earlierHeader = new IMFriendNewBean();
        earlierHeader.setNickname("三天前");
        earlierHeader.setType(1);

        AVLoadMoreView loadMoreView = new AVLoadMoreView(getContext());
        loadMoreView.setIndicatorColor(Color.parseColor("#fd074f"));
        loadMoreView.setIndicatorId(0);
        recyclerView.setLoadMoreView(loadMoreView);
        recyclerView.addHeaderView(IMFriendNewHeaderView_.build(getContext()));
        recyclerView.addItemDecoration(new GridSpacingDecoration(getContext(), 1, 5, Color.parseColor("#f1f1f1")));
        recyclerView.setOnLoadMoreListener(this);
        GridLayoutManager layoutManager = new GridLayoutManager(getContext(), 1);
        recyclerView.setLayoutManager(layoutManager);
        recyclerView.setAdapter(adapter);

        refreshLayout.setOnRefreshListener(this);
        // Starts the first load right away through onRefresh, so the list fills as soon as the
        // menu is set up.
        refreshLayout.autoRefresh();
    }

    @Override
    public void onRefresh() {
        loadingMore = false;
        pageNumber = 1;
        morePageNumber = 1;
        // Load-more is switched back on because an earlier run may have turned it off when the
        // earlier section ran out.
        recyclerView.setHasLoadMore(true);

        loadNewFriends();
    }

    @Override
    public void loadMore() {
        loadingMore = true;
        loadNewFriends();
    }

    @Override
    public void onLeftMenuClick() {
        start(BaseAddFriendFragment_.builder().create());
    }

    @Subscriber(tag = START_CONTACT_TAG)
    void getStartContactData() {
        // Runs when an event tagged START_CONTACT_TAG is posted, and opens the system contacts
        // screen.
        start(SystemContactsFragment_.builder().buildFragment());
    }

    @org.androidannotations.annotations.IgnoreWhen(value = org.androidannotations.annotations.IgnoreWhen.State.VIEW_DESTROYED)
    void loadNewFriends() {
        // A fresh model is built on each call and sent with the current user's uid, ticket and the
        // recent page number.
        newFriendModel = new IMFriendNewModel_();
        newFriendModel.setUid(AppGlobals.currentUser.getUid());
        newFriendModel.setTicket(AppGlobals.currentUser.getTicket());
        newFriendModel.setP(pageNumber);
        Action.$PutModel(newFriendModel);

        if (Action.PutModel.Failed) {
            Action.$Toast(R.string.toast_error_message);
            finishLoading();
            return;
        }

        if (newFriendModel.getCode() == 1) {
            // The counter advances on any successful answer, even an empty page, so each later
            // load-more asks for the following recent page first.
            pageNumber++;
            List<IMFriendNewBean> friendNews = newFriendModel.getData();
            if (loadingMore) {
                if (friendNews == null || friendNews.isEmpty()) {
                    // An empty recent page hands over to the earlier section. loadMoreFriends
                    // stops the load-more indicator itself, which is why this path returns without
                    // finishLoading.
                    loadMoreFriends();
                    return;
                }

                if (adapter.getData() == null) {
                    adapter.addData(friendNews);
                } else {
                    // New recent rows go just before earlierHeader so they stay in the recent
                    // section. With data [recentHeader, r1, earlierHeader, e1] and page [r2],
                    // index 2 gives [recentHeader, r1, r2, earlierHeader, e1]. With no header, the
                    // rows are appended.
                    int position = adapter.getData().indexOf(earlierHeader);
                    if (position < 0) {
                        adapter.addData(friendNews);
                    } else {
                        adapter.addData(position, friendNews);
                    }
                }

            } else {
                if (friendNews == null) {
                    friendNews = new ArrayList<IMFriendNewBean>();
                }
                if (!friendNews.isEmpty()) {
                    // The header goes in at index 0 of the returned list, and that list
                    // becomes the adapter data. An empty or null page clears the old data.
                    friendNews.add(0, recentHeader);
                }
                adapter.setData(friendNews);
                // Its annotation runs it on the UI thread after 500 ms, so the earlier section
                // lands below the recent data just set.
                loadMoreFriends();
            }

        } else {
            Action.$Toast(newFriendModel.getMsg());
        }

        // Stops the refresh indicator now; on this path loadMoreFriends calls finishLoading again
        // once its own request completes.
        finishLoading();
    }

    @org.androidannotations.annotations.UiThread(delay = 500L)
    void loadMoreFriends() {
        moreFriendModel = new IMFriendNewModel_();
        moreFriendModel.setUid(AppGlobals.currentUser.getUid());
        moreFriendModel.setTicket(AppGlobals.currentUser.getTicket());
        moreFriendModel.setP(morePageNumber);
        Action.$PutModel(moreFriendModel);

        if (Action.PutModel.Failed) {
            Action.$Toast(R.string.toast_error_message);
            finishLoading();
        }

        // Only a successful answer reaches appendMoreFriends, which is where morePageNumber
        // advances.
        if (moreFriendModel.getCode() == 1) {
            appendMoreFriends();
        } else {
            Action.$Toast(moreFriendModel.getMsg());
        }

        finishLoading();
    }

    @org.androidannotations.annotations.IgnoreWhen(value = org.androidannotations.annotations.IgnoreWhen.State.VIEW_DESTROYED)
    void appendMoreFriends() {
        morePageNumber++;
        List<IMFriendNewBean> friendNews = moreFriendModel.getData();
        if (loadingMore) {
            if (friendNews == null || friendNews.isEmpty()) {
                // An empty earlier page leaves nothing to load in either section, so the footer
                // stops offering more.
                recyclerView.setHasLoadMore(false);
            } else {
                adapter.addData(friendNews);
            }

        } else {
            if (friendNews == null || friendNews.isEmpty()) {
                recyclerView.setHasLoadMore(false);
            } else {
                // After a refresh that brought older entries back, load-more stays on.
                recyclerView.setHasLoadMore(true);
                // earlierHeader is added only on the refresh path, so it appears once, above the
                // first earlier page.
                friendNews.add(0, earlierHeader);
                adapter.addData(friendNews);
            }
        }
    }

    @org.androidannotations.annotations.IgnoreWhen(value = org.androidannotations.annotations.IgnoreWhen.State.VIEW_DESTROYED)
    void finishLoading() {
        // Stops the indicator that started this load: the list footer for load-more, the swipe
        // spinner for refresh.
        if (loadingMore) {
            recyclerView.onLoadMoreComplete();
        } else {
            refreshLayout.onRefreshComplete();
        }
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        // 48: 从系统通讯录选择联系人后返回
        if (requestCode == 48) {
            if (resultCode == Activity.RESULT_OK && data != null) {
                Uri uri = data.getData();
                // The second element of the returned array becomes the uid for the user info
                // screen; a null result opens nothing.
                String[] arrays = ContactUtils.getContactInfo(getActivity(), uri);
                if (arrays != null) {
                    start(IMUserInfoFragment.builder().setUid(arrays[1]).build());
                }
            }
        }
    }

}
