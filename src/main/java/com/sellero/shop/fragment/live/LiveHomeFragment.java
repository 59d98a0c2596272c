/*
 * Drives a two-column live-streaming home screen. The screen has a header view for banners,
 * notices and an area picker, with pull-to-refresh and load-more paging below. Each refresh or
 * load-more goes either to the home feed or to the area notice search, depending on showHome.
 * Picking an area, clearing it, choosing a filter or receiving the live-manage event sets showHome
 * to false, and the next refresh runs the notice search. Results are bound to the shared adapter
 * and header, and the paging state is kept in currentPage and loadingMore. The left toolbar button
 * depends on the login state and the anchor status from isZbModel.
 */
package com.sellero.shop.fragment.live;

import android.app.Dialog;
import android.graphics.Color;
import android.os.Bundle;
import android.support.v4.widget.SwipeRefreshLayout;
import android.support.v7.widget.GridLayoutManager;
import android.view.View;
import android.widget.PopupWindow;
import android.widget.ViewFlipper;

import cn.finalteam.loadingviewfinal.RecyclerViewFinal;
import cn.finalteam.loadingviewfinal.SwipeRefreshLayoutFinal;
import cn.finalteam.loadingviewfinal.loadingview.style.AVLoadMoreView;

import com.sellero.base.BaseMenuFragment;
import com.sellero.shop.AppGlobals;
import com.sellero.shop.R;
import com.sellero.shop.adapter.LiveHomeAdapter;
import com.sellero.shop.fragment.hybrid.model.OpenActivityModel;
import com.sellero.shop.fragment.hybrid.model.OpenUrlModel;
import com.sellero.shop.fragment.live.view.LiveHomeHeaderView;
import com.sellero.shop.fragment.live.view.LiveHomeHeaderView_;
import com.sellero.shop.rpc.LiveAddressModel_;
import com.sellero.shop.rpc.LiveHomeModel_;
import com.sellero.shop.rpc.LiveIsZBModel_;
import com.sellero.shop.rpc.LiveNoticeModel_;
import com.sellero.shop.rpc.bean.LiveAddressBean;
import com.sellero.shop.rpc.bean.item.LiveManageBean;
import com.sellero.shop.util2.HybridJumper;
import com.sellero.shop.view.CascadingMenuPopup;
import com.sellero.shop.view.CascadingMenuView;
import com.sellero.shop.view.SpaceItemDecoration;
import com.sellero.shop.view.menu.MenuItem2;
import com.ixrilix.declex.Action;
import com.ixrilix.declex.api.model.Model;
import com.ixrilix.declex.api.server.ServerModel;

import java.util.List;

import org.androidannotations.annotations.Bean;
import org.androidannotations.annotations.EFragment;
import org.androidannotations.annotations.IgnoreWhen;
import org.androidannotations.annotations.ViewById;
import org.androidannotations.annotations.res.StringRes;
import org.simple.eventbus.EventBus;
import org.simple.eventbus.NULL;
import org.simple.eventbus.Subscriber;

@EFragment(R.layout.fragment_live_home_layout)
public class LiveHomeFragment extends BaseMenuFragment implements SwipeRefreshLayout.OnRefreshListener, cn.finalteam.loadingviewfinal.OnLoadMoreListener {
    public static final String SHOW_ADDRESS_SELECT_TAG = "tag_show_address_select";
    public static final String SHOW_FILTER_SELECT_TAG = "tag_show_filter_select";
    public static final String START_REFRESH_FROM_LIVE_MANAGE_TAG = "tag_start_refresh_from_live_manage";

    // Query placeholders are filled from the fields of the same name
    @Model(async = true, lazy = true, orderBy = "liveHome", query = "uid={uid}&ticket={ticket}")
    @ServerModel
    LiveHomeModel_ homeModel;
    @Model(async = true, lazy = true, orderBy = "liveAddress")
    @ServerModel
    LiveAddressModel_ addressModel;
    @Model(async = true, lazy = true, orderBy = "isZB")
    @ServerModel
    LiveIsZBModel_ isZbModel;
    /**
     * Its city, currentPage and order placeholders are read from the fields below, so those fields
     * must be set before the model is loaded.
     */
    @Model(async = true, lazy = true, orderBy = "liveAreaSearch", query = "region={city}&page={currentPage}&order={order}")
    @ServerModel
    LiveNoticeModel_ noticeModel;

    @StringRes
    String progressMessage;

    @ViewById
    SwipeRefreshLayoutFinal refreshLayout;
    @ViewById
    RecyclerViewFinal recyclerView;

    ViewFlipper noticeFlipper;
    View noticeMoreView;

    /**
     * Stays null or empty until bindAddresses succeeds; while it is empty, refreshes retry the
     * address load and the picker will not open.
     */
    List<LiveAddressBean> addressList;
    @Bean
    LiveHomeAdapter adapter;
    cn.finalteam.loadingviewfinal.HeaderAndFooterRecyclerViewAdapter loadMoreAdapter;
    /**
     * True during a load-more, so binds append to the adapter and finishRefresh stops the footer
     * spinner rather than the pull-to-refresh one.
     */
    boolean loadingMore = false;
    /**
     * Set to 1 on refresh and raised by one after each successful bind. Notice load-more stops
     * once it passes the model's page count.
     */
    int currentPage = 0;
    /**
     * Copied from the home feed's live_manage block, or 0 when that block is absent; loadNotices
     * compares them with the selected area.
     */
    int isAdmin;
    int areaId;

    CascadingMenuPopup<LiveAddressBean> addressMenu;
    LiveHomeHeaderView headerView;

    String uid, ticket;
    String city = "";
    String order = "";
    /**
     * Space-joined names of the picked menu levels, such as "A B " for two levels; it is posted to
     * the header when the menu closes.
     */
    String selectedAddressNames = "";
    /**
     * Set to -1 when the selection is cleared.
     */
    int selectedAddressId;
    /**
     * Starts true and is only ever set to false, so once the user picks anything, every later
     * refresh uses the notice search.
     */
    boolean showHome = true;

    @Override
    public void initMenu() {
        super.initMenu();
        toolbar.setTitle("星河直播");
        toolbar.setNavigationOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                handleBackPressed();
            }
        });

        // When no user is logged in, uid and ticket stay null and the home query is sent with
        // those values.
        if (AppGlobals.currentUser != null) {
            uid = AppGlobals.currentUser.getUid();
            ticket = AppGlobals.currentUser.getTicket();
        }

        addressMenu = new CascadingMenuPopup<>(getContext());
        addressMenu.setShowClearItem(true);
        addressMenu.setOnSelectListener(new CascadingMenuView.OnCascadingSelectListener() {
            @Override
            public void onSelected(MenuItem2... selectedItems) {
                showHome = false;
                selectedAddressNames = "";
                for (MenuItem2 selectedItem : selectedItems) {
                    selectedAddressNames += selectedItem.getName() + " ";
                }
                addressMenu.dismiss();
                // A refresh happens only when the deepest picked item is an address bean; its id
                // becomes both the query's city string and the numeric id compared with areaId.
                MenuItem2 lastItem = selectedItems[selectedItems.length - 1];
                if (lastItem instanceof LiveAddressBean) {
                    city = "" + ((LiveAddressBean) lastItem).getId();
                    selectedAddressId = Integer.valueOf(city);
                    refreshLayout.autoRefresh();
                }
            }

            @Override
            public void onCleared() {
                showHome = false;
                selectedAddressNames = "";
                addressMenu.dismiss();
                city = "";
                selectedAddressId = -1;
                refreshLayout.autoRefresh();
            }
        });
        // Fires on every dismiss, including after a selection or clear, so the header always
        // receives the current names.
        addressMenu.setOnDismissListener(new PopupWindow.OnDismissListener() {
            @Override
            public void onDismiss() {
                EventBus.getDefault().post("tag_address_select", selectedAddressNames);
            }
        });
        AVLoadMoreView view = new AVLoadMoreView(getContext());
        view.setIndicatorColor(Color.parseColor("#fd074f"));
        view.setIndicatorId(0);

        headerView = LiveHomeHeaderView_.createInstance(getContext());
        // The header is registered here and unregistered in onDestroy, so the two calls stay
        // paired.
        EventBus.getDefault().register(headerView);
        recyclerView.addHeaderView(headerView);

        recyclerView.setLoadMoreView(view);
        recyclerView.addItemDecoration(new SpaceItemDecoration(10, Color.parseColor("#eeeeee")));
        recyclerView.setOnLoadMoreListener(this);
        // Keeps the wrapping header/footer adapter so that spanSizeLookup can ask it which
        // positions are headers or footers.
        loadMoreAdapter = (cn.finalteam.loadingviewfinal.HeaderAndFooterRecyclerViewAdapter) recyclerView.getAdapter();
        GridLayoutManager manager = new GridLayoutManager(getContext(), 2);
        manager.setSpanSizeLookup(spanSizeLookup);
        recyclerView.setLayoutManager(manager);
        recyclerView.setAdapter(adapter);
        refreshLayout.setOnRefreshListener(this);

        // The first load is the home feed, since showHome starts true.
        refreshLayout.autoRefresh();
        loadAddresses();

        // Logged-out users get the start label right away; logged-in users get a label chosen by
        // loadLiveStatus.
        if (AppGlobals.currentUser != null) {
            loadLiveStatus();
        } else {
            addLeftMenu(0, "开始直播", Color.BLACK);
        }

        noticeMoreView = headerView.findViewById(R.id.tvNoticeMore);
        noticeFlipper = (ViewFlipper) headerView.findViewById(R.id.viewFlipper);
        noticeMoreView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (AppGlobals.currentUser == null) {
                    OpenActivityModel model = new OpenActivityModel("bwsc://user_login");
                    // Request code 0 is what onFragmentResult checks when it reloads the live
                    // status.
                    HybridJumper.openActivity(getContext(), model, 0);
                } else {
                    OpenActivityModel model = new OpenActivityModel("bwsc://liveNoticeManage?area=" + areaId);
                    HybridJumper.openActivity(getContext(), model);
                    if (noticeFlipper != null) {
                        noticeFlipper.stopFlipping();
                    }
                }
            }
        });
    }

    /**
     * Resets paging to page 1, so the notice bind replaces the list rather than appending to it.
     */
    @Override
    public void onRefresh() {
        loadingMore = false;
        currentPage = 1;
        if (showHome) {
            loadHome();
        } else {
            loadNotices();
        }
        if (addressList == null || addressList.size() == 0) {
            loadAddresses();
        }
    }

    @Override
    public void loadMore() {
        loadingMore = true;
        if (showHome) {
            loadHome();
        } else {
            loadNotices();
        }
    }

    /**
     * Sticky registration delivers a live-manage refresh that was posted while this screen was not
     * registered. It also restarts the flipper stopped by the notice-more click.
     */
    @Override
    public void registerEventBus() {
        if (noticeFlipper != null) {
            noticeFlipper.startFlipping();
        }
        EventBus.getDefault().registerSticky(this);
    }

    @Override
    public void onDestroy() {
        EventBus.getDefault().unregister(headerView);
        super.onDestroy();
    }

    /**
     * The Failed branch shows a toast and ends the refresh indicator.
     */
    void loadHome() {
        Action.$LoadModel(homeModel);
        if (Action.LoadModel.Failed) {
            Action.$Toast(R.string.toast_error_message);
            finishRefresh();
        }
        bindHome();
        finishRefresh();
    }

    void loadAddresses() {
        Action.$LoadModel(addressModel);
        if (Action.LoadModel.Failed) {
            Action.$Toast(R.string.toast_error_message);
        }
        bindAddresses();
    }

    /**
     * A progress dialog is shown during the status request. When isZbModel reports code 1 and
     * is_zb 1, the button reads as start; any other answer gives the apply label.
     */
    public void loadLiveStatus() {
        Dialog progress = Action.$ProgressDialog().message(progressMessage).dialog();
        Action.$LoadModel(isZbModel);
        if (Action.LoadModel.Failed) {
            if (progress != null) {
                progress.dismiss();
            }
            Action.$Toast(R.string.toast_error_message);
        }
        if (progress != null) {
            progress.dismiss();
            if (isZbModel.getCode() == 1 && isZbModel.getIs_zb() == 1) {
                addLeftMenu(0, "开始直播", Color.BLACK);
            } else {
                addLeftMenu(0, "申请直播", Color.BLACK);
            }
        }
    }

    void loadNotices() {
        Dialog progress = Action.$ProgressDialog().message(progressMessage).dialog();
        Action.$LoadModel(noticeModel);
        if (Action.LoadModel.Failed) {
            if (progress != null) {
                progress.dismiss();
            }
            Action.$Toast(R.string.toast_error_message);
            finishRefresh();
        }
        if (progress != null) {
            progress.dismiss();
            if (noticeModel.getCode() == 1) {
                headerView.updateData(noticeModel.getBanner(), noticeModel.getNotice());
                // The more-notices link is shown only to admins viewing their own area. For
                // non-admins its visibility is left unchanged.
                if (isAdmin == 1) {
                    if (selectedAddressId == areaId) {
                        noticeMoreView.setVisibility(View.VISIBLE);
                    } else {
                        noticeMoreView.setVisibility(View.GONE);
                    }
                }
                bindNotices();
            }
        }
        finishRefresh();
    }

    /**
     * currentPage is raised after each bind, and paging stops once it passes the page count. With
     * 3 pages, the refresh sends page 1 and raises the counter to 2, load-mores send pages 2 and
     * 3, and the counter then reaches 4 > 3, so load-more turns off.
     */
    @IgnoreWhen(IgnoreWhen.State.VIEW_DESTROYED)
    void bindNotices() {
        currentPage++;
        if (currentPage > noticeModel.getPageCount()) {
            recyclerView.setHasLoadMore(false);
        } else {
            recyclerView.setHasLoadMore(true);
        }
        if (loadingMore) {
            adapter.addData(noticeModel.getList());
        } else {
            adapter.setData(noticeModel.getList());
        }
        recyclerView.setHasLoadMore(!(currentPage > noticeModel.getPageCount()));
    }

    /**
     * Advances currentPage and updates the admin fields only when code is 1; any other code shows
     * the server message.
     */
    @IgnoreWhen(IgnoreWhen.State.VIEW_DESTROYED)
    void bindHome() {
        if (homeModel.getCode() == 1) {
            currentPage++;
            LiveManageBean liveManage = homeModel.getHome().getLive_manage();
            if (liveManage == null) {
                isAdmin = 0;
                areaId = 0;
            } else {
                isAdmin = liveManage.getIs_admin();
                areaId = liveManage.getArea();
            }
            headerView.updateData(homeModel.getHome().getBanner(), homeModel.getHome().getNotice());
            if (loadingMore) {
                adapter.addData(homeModel.getHome().getList());
            } else {
                adapter.setData(homeModel.getHome().getList());
            }
            return;
        }
        Action.$Toast(homeModel.getMsg());
    }

    /**
     * Ends whichever indicator was started, based on loadingMore.
     */
    @IgnoreWhen(IgnoreWhen.State.VIEW_DESTROYED)
    void finishRefresh() {
        if (loadingMore) {
            recyclerView.onLoadMoreComplete();
        } else {
            refreshLayout.onRefreshComplete();
        }
    }

    @IgnoreWhen(IgnoreWhen.State.VIEW_DESTROYED)
    void bindAddresses() {
        if (addressModel.getCode() == 1) {
            addressList = addressModel.getArea();
            addressMenu.setMenuItems(addressList);
            return;
        }
        Action.$Toast(addressModel.getMsg());
    }

    @Subscriber(tag = SHOW_ADDRESS_SELECT_TAG)
    void getShowAddressSelectData(boolean show) {
        // With no addresses loaded, an empty selection is posted so the header can reset, and no
        // menu is shown.
        if (addressList == null || addressList.size() == 0) {
            EventBus.getDefault().post("tag_address_select", "");
            return;
        }
        if (show && !addressMenu.isShowing()) {
            addressMenu.showAsDropDown(headerView.findViewById(R.id.addressLayout), 0, 0);
        }
    }

    /**
     * The filter becomes the notice query's order value, and a notice search is triggered.
     */
    @Subscriber(tag = SHOW_FILTER_SELECT_TAG)
    void getShowFilterSelectData(String filter) {
        order = filter;
        showHome = false;
        refreshLayout.autoRefresh();
    }

    @Subscriber(tag = START_REFRESH_FROM_LIVE_MANAGE_TAG)
    void getStartRefreshFromLiveManage() {
        showHome = false;
        // Removes the sticky event so that a later registerSticky does not deliver it again and
        // start another refresh.
        EventBus.getDefault().removeStickyEvent(START_REFRESH_FROM_LIVE_MANAGE_TAG, NULL.class);
        refreshLayout.autoRefresh();
    }

    @Override
    public void onLeftMenuClick() {
        if (AppGlobals.currentUser == null) {
            OpenActivityModel model = new OpenActivityModel("bwsc://user_login");
            HybridJumper.openActivity(this, model, 0);
        } else {
            // Nothing happens for a logged-in user when isZbModel is null. An is_zb of 1 opens the
            // anchor live screen, and any other value opens the anchor application page for the
            // current uid.
            if (isZbModel != null) {
                if (isZbModel.getIs_zb() == 1) {
                    OpenActivityModel model = new OpenActivityModel("bwsc://live?isAnchor=true");
                    HybridJumper.openActivity(getContext(), model);
                } else {
                    OpenUrlModel model = new OpenUrlModel("申请直播", "http://prewap.shop.example/appweb/anchorApply?uid=" + AppGlobals.currentUser.getUid(), "hybrid_type_normal_back_url");
                    HybridJumper.openUrl(getContext(), model);
                }
            }
        }
    }

    @Override
    public void onFragmentResult(int requestCode, int resultCode, Bundle data) {
        // Only the request launched with code 0 and returning result 153 reloads the live status,
        // so the button label matches the new login.
        if (requestCode == 0 && resultCode == 153) {
            loadLiveStatus();
        }
    }

    // Header and footer rows span both columns
    GridLayoutManager.SpanSizeLookup spanSizeLookup = new GridLayoutManager.SpanSizeLookup() {
        @Override
        public int getSpanSize(int position) {
            // In the two-column grid, header and footer positions take both columns (span 2) and
            // feed items take one, giving two items per row.
            return (loadMoreAdapter != null && loadMoreAdapter.isHeader(position))
                    || (loadMoreAdapter != null && loadMoreAdapter.isFooter(position)) ? 2 : 1;
        }
    };
}
