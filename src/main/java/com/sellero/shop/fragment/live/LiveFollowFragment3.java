/*
 * Shows the signed-in user's followed live streams as a paged list, with pull-to-refresh,
 * load-more, an edit mode with multi-select, and unfollowing. onRefresh and loadMore set the
 * refreshing flag and page, then loadData loads liveFollowedModel; finishRefresh stops the
 * matching spinner and showList replaces or appends rows in the items list that the adapter
 * shares. Unfollowing goes through cancelFollow, which sends followedCancelModel with selectedUid.
 * selectedUid is set either by the per-row delete dialog or by deleteSelected, which joins several
 * uids with commas. Edit mode is switched from outside through onVisibilityChanged; onItemClick
 * and toggleSelectAll keep selectedCount and allSelected in step, and outside edit mode a click
 * opens the stream's chat room.
 */
package com.sellero.shop.fragment.live;

import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.support.v4.widget.SwipeRefreshLayout;
import android.support.v7.app.AlertDialog;
import android.support.v7.widget.LinearLayoutManager;
import android.view.View;
import android.view.Window;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.Toast;

import cn.finalteam.loadingviewfinal.RecyclerViewFinal;
import cn.finalteam.loadingviewfinal.SwipeRefreshLayoutFinal;
import cn.finalteam.loadingviewfinal.loadingview.style.AVLoadMoreView;

import com.sellero.base.BaseFragment;
import com.sellero.shop.AppGlobals;
import com.sellero.shop.R;
import com.sellero.shop.activity.chat.room.RongLauncher;
import com.sellero.shop.adapter.LiveFollowListAdapter;
import com.sellero.shop.fragment.live.listener.LiveStateListener;
import com.sellero.shop.rpc.FollowedCancelModel_;
import com.sellero.shop.rpc.LiveFollowedModel_;
import com.sellero.shop.rpc.bean.item.LiveFollowListItemsBean;
import com.sellero.shop.util.NetworkUtils;
import com.sellero.shop.view.SpaceItemDecoration;
import com.ixrilix.declex.Action;
import com.ixrilix.declex.api.model.Model;
import com.ixrilix.declex.api.server.ServerModel;
import com.ogow.libs.util.ToastUtils;
import com.zhy.autolayout.AutoLinearLayout;
import com.zhy.autolayout.AutoRelativeLayout;

import io.rong.imlib.model.Conversation;

import java.util.ArrayList;
import java.util.List;

/**
 * 直播关注列表页
 */
@org.androidannotations.annotations.EFragment(value = R.layout.fragment_live_follow_fm_layout)
public class LiveFollowFragment3 extends BaseFragment
        implements SwipeRefreshLayout.OnRefreshListener,
        View.OnClickListener,
        cn.finalteam.loadingviewfinal.OnLoadMoreListener,
        LiveFollowListAdapter.OnItemClickListener2, LiveStateListener {
    /**
     * These views are bound during annotation processing and may only be used once initView, the
     * AfterViews method, has run.
     */
    @org.androidannotations.annotations.ViewById
    SwipeRefreshLayoutFinal refreshLayout;
    @org.androidannotations.annotations.ViewById
    RecyclerViewFinal recyclerView;
    @org.androidannotations.annotations.ViewById
    View emptyView;
    @org.androidannotations.annotations.ViewById
    ImageView emptyImage;
    @org.androidannotations.annotations.ViewById
    TextView emptyText;
    @org.androidannotations.annotations.ViewById
    AutoRelativeLayout selectAllLayout;        //全选按钮布局
    @org.androidannotations.annotations.ViewById
    TextView titleText;
    @org.androidannotations.annotations.ViewById
    TextView deleteButton;                    //选中项删除按钮
    @org.androidannotations.annotations.ViewById
    ImageView selectAllIcon;            //全选按钮图标
    @org.androidannotations.annotations.ViewById
    AutoLinearLayout bottomBar;                //状态切换后显示的底部布局

    /**
     * Created in initView; onVisibilityChanged and toggleSelectAll check it for null because they
     * can be called before the views exist.
     */
    LiveFollowListAdapter adapter = null;
    //model
    @Model(query = "uid={uid}&status=1&page={page}", orderBy = "liveFollowed", async = true, lazy = true)
    @ServerModel
    LiveFollowedModel_ liveFollowedModel;

    /**
     * cancelFollow replaces this field with a new instance on every call, so a request never
     * carries the previous uid or aid.
     */
    @Model(orderBy = "followedCancel", async = true, lazy = true)
    @ServerModel
    FollowedCancelModel_ followedCancelModel;

    /**
     * The query template on liveFollowedModel names {uid} and {page}, matching this field and the
     * page field; it stays null when no user is signed in.
     */
    String uid;//用户id
    List<LiveFollowListItemsBean> items = new ArrayList<>();           //列表数据

    boolean allSelected = false;         //是否全选
    boolean selectMode = false;          //是否编辑模式

    cn.finalteam.loadingviewfinal.HeaderAndFooterRecyclerViewAdapter loadMoreAdapter;
    /**
     * In practice true means a load-more is running and false means a pull-to-refresh; showList
     * uses it to choose between appending and replacing, and finishRefresh uses it to choose which
     * spinner to stop.
     */
    boolean refreshing = false;        //是否是加载更多状态
    /**
     * Holds the next page to fetch: onRefresh resets it to 1 and each successful showList
     * increments it, so after page 1 loads it is 2.
     */
    int page = 1;           //页码(默认从第一页开始)
    AlertDialog dialog;              //确定删除提示对话框
    int selectedCount = 0;         //选中的项数

    /**
     * selectedUid is sent as the aid of the cancel request and holds either one uid or a
     * comma-joined list built in joinedUids from uidsToDelete.
     */
    List<String> uidsToDelete;
    StringBuilder joinedUids;
    String selectedUid = "";


    @org.androidannotations.annotations.AfterViews
    void initView() {
        // The empty view is configured up front and attached to the recycler below, so it appears
        // whenever the list has no rows.
        emptyImage.setImageResource(R.mipmap.icon_live_category_empty);
        emptyText.setText("您还未关注任何直播！");
        if (AppGlobals.currentUser != null) {
            uid = AppGlobals.currentUser.getUid();
        }

        uidsToDelete = new ArrayList<>();

        AVLoadMoreView avLoadMoreView = new AVLoadMoreView(getContext());
        avLoadMoreView.setIndicatorColor(Color.parseColor("#fd074f"));
        avLoadMoreView.setIndicatorId(0);

        recyclerView.setEmptyView(emptyView);
        recyclerView.setLoadMoreView(avLoadMoreView);
        recyclerView.setOnLoadMoreListener(this);

        // The adapter wraps the same items list object, so adding to or removing from items
        // changes what the adapter holds.
        adapter = new LiveFollowListAdapter(getContext(), items);

        LinearLayoutManager linearLayoutManager = new LinearLayoutManager(getContext());

        loadMoreAdapter = (cn.finalteam.loadingviewfinal.HeaderAndFooterRecyclerViewAdapter) recyclerView.getAdapter();

        recyclerView.setLayoutManager(linearLayoutManager);
        recyclerView.addItemDecoration(new SpaceItemDecoration(2, Color.parseColor("#eeeeee")));
        recyclerView.setAdapter(adapter);

        // The listener is registered before autoRefresh so it is already in place when the
        // automatic refresh starts.
        refreshLayout.setOnRefreshListener(this);
        refreshLayout.autoRefresh();


        // Runs last because it attaches listeners to the adapter and buttons created or bound
        // above.
        setListeners();

    }

    /**
     * 下拉刷新
     */
    @Override
    public void onRefresh() {
        // Resetting page to 1 with refreshing false makes showList clear items and refill them
        // from the first page.
        refreshing = false;
        page = 1;
        loadData();
    }

    /**
     * 上拉加载更多
     */
    @Override
    public void loadMore() {
        // page is left as showList last advanced it, so this fetches the following page and
        // appends it.
        refreshing = true;
        loadData();
    }

    /**
     * 刷新数据
     */
    void loadData() {
        // Loads the followed list for the current uid and page; on failure an error toast appears,
        // then the spinner is stopped and showList reads the model's code.
        Action.$LoadModel(liveFollowedModel);
        if (Action.LoadModel.Failed) {
            finishRefresh();
            Action.$Toast(R.string.toast_error_message);
        }
        finishRefresh();
        showList();
    }

    /**
     * 显示数据集合
     */
    @org.androidannotations.annotations.IgnoreWhen(value = org.androidannotations.annotations.IgnoreWhen.State.VIEW_DESTROYED)
    void showList() {
        // Code 1 is success; on success page is advanced before hasMore is computed.
        if (liveFollowedModel.getCode() == 1) {//获取数据成功
            page++;
            if (!refreshing) {//刷新前先清理数据
                // Only a pull-to-refresh clears the old rows; a load-more keeps them and appends.
                items.clear();
            }
            for (int i = 0; i < liveFollowedModel.getList().size(); i++) {
                LiveFollowListItemsBean liveListByIdItems = liveFollowedModel.getList().get(i);
                items.add(liveListByIdItems);
            }
            adapter.setItems(items,false);
            // Example: with pageCount 3, after the first page page is 2 and more loading is
            // allowed; after the third page page is 4, 4 <= 3 is false, and load-more turns off.
            boolean hasMore = page <= liveFollowedModel.getPageCount();
            recyclerView.setHasLoadMore(hasMore);
        } else {//获取数据失败
            // On failure the existing rows stay in place and the server's message is shown.
            adapter.setItems(items,false);
            Action.$Toast(liveFollowedModel.getMsg());
        }

    }

    /**
     * 结束刷新
     */
    @org.androidannotations.annotations.IgnoreWhen(value = org.androidannotations.annotations.IgnoreWhen.State.VIEW_DESTROYED)
    void finishRefresh() {
        // Stops the footer spinner after a load-more and the pull-down spinner after a refresh.
        if (refreshing) {
            recyclerView.onLoadMoreComplete();
        } else {
            refreshLayout.onRefreshComplete();
        }
    }

    /**
     * 设置事件监听器
     */
    void setListeners() {
        adapter.setDeleteListener(new LiveFollowListAdapter.OnDeleteListener() {
            @Override
            public void onDelete(final int position) {

                // The bounds check ignores stale positions so items.get cannot throw.
                if (position >= 0 && position < items.size()) {
                    // show() runs before setContentView because AlertDialog installs its own
                    // layout when it is first shown, which would otherwise replace the custom
                    // content.
                    dialog = new AlertDialog.Builder(getContext()).create();
                    dialog.show();
                    Window window = dialog.getWindow();
                    window.setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
                    window.setContentView(R.layout.view_dialog_delete_banner_or_notice_layout);
                    Button btnEnsure = (Button) dialog.getWindow().findViewById(R.id.bt_ensure);
                    Button btnCancel = (Button) dialog.getWindow().findViewById(R.id.bt_cancel);
                    btnEnsure.setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            // position was captured when the dialog opened, and the uid is read
                            // from items only when the user confirms.
                            LiveFollowListItemsBean item = items.get(position);
                            selectedUid = item.getUid();
                            cancelFollow();
                            items.remove(position);
                            dialog.dismiss();
                        }
                    });
                    btnCancel.setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            dialog.dismiss();
                        }
                    });
                }
            }
        });

        // The fragment itself handles row clicks and both bottom-bar controls; onClick tells them
        // apart by view id.
        adapter.setItemClickListener(this);
        deleteButton.setOnClickListener(this);
        selectAllLayout.setOnClickListener(this);
    }

    /**
     * 取消关注直播预约
     */
    void cancelFollow() {
        // The request carries the current user's uid and, as aid, one uid or a comma-separated
        // list; a success code shows a toast, clears selectedUid and hands items back to the
        // adapter.
        followedCancelModel = new FollowedCancelModel_();
        followedCancelModel.setUid(uid);
        followedCancelModel.setAid(selectedUid);
        Action.$PutModel(followedCancelModel);
        if (Action.PutModel.Failed) {
            Action.$Toast(R.string.toast_error_message);
        }
        if (followedCancelModel.getCode() == 1) {//删除成功
            Action.$Toast(R.string.toast_cnacel_live_follow_success);
            selectedUid = "";
            adapter.setItems(items,false);
        }


    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            // The select-all layout and the delete button share this one click handler.
            case R.id.arl_select_all: {//全选

                toggleSelectAll();

            }
            break;
            case R.id.btn_delete:        //取消关注选中的主播
                deleteSelected();
                break;
        }
    }

    /**
     * 全选
     */
    private void toggleSelectAll() {
        // Example: with 5 rows, the first press marks all 5 and sets selectedCount to 5; the next
        // press clears them and sets it to 0, keeping the count in step with onItemClick.
        if (adapter != null) {
            if (!allSelected) {
                for (int i = 0, size = adapter.getItems().size(); i < size; i++) {
                    adapter.getItems().get(i).setSelect(true);
                }
                selectedCount = adapter.getItems().size();
                selectAllIcon.setImageResource(R.mipmap.icon_live_checked);
                allSelected = true;
            } else {
                for (int i = 0, size = adapter.getItems().size(); i < size; i++) {
                    adapter.getItems().get(i).setSelect(false);
                }
                selectedCount = 0;
                selectAllIcon.setImageResource(R.mipmap.icon_live_unchecked);
                allSelected = false;
            }
            adapter.notifyDataSetChanged();
        }
    }

    /**
     * 删除选中项
     */
    private void deleteSelected() {
        // With nothing selected, the toast tells an empty list apart from a list where no row has
        // been chosen.
        if (selectedCount == 0) {
            if (items != null && items.size() == 0) {
                Toast.makeText(getContext(), "您还未关注任何直播！", Toast.LENGTH_SHORT).show();

            } else {
                Toast.makeText(getContext(), "请您先选择要取消关注的主播！", Toast.LENGTH_SHORT).show();
            }
        } else {
            // Same dialog setup as the per-row delete: show first, then the custom content.
            dialog = new AlertDialog.Builder(getContext()).create();
            dialog.show();
            Window window = dialog.getWindow();
            window.setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
            window.setContentView(R.layout.view_dialog_delete_banner_or_notice_layout);
            Button btnEnsure = (Button) dialog.getWindow().findViewById(R.id.bt_ensure);
            Button btnCancel = (Button) dialog.getWindow().findViewById(R.id.bt_cancel);
            btnEnsure.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {

                    uidsToDelete.clear();
                    // Walks backwards so removing a row does not shift rows not yet visited: with
                    // [A,B,C] and A and C selected, i=3 removes C, i=2 keeps B, and i=1 removes A.
                    for (int i = adapter.getItems().size(); i > 0; i--) {
                        LiveFollowListItemsBean item = adapter.getItems().get(i - 1);
                        if (item.isSelect()) {
                            uidsToDelete.add(item.getUid());
                            adapter.getItems().remove(item);
                            selectedCount--;
                        }
                    }
                    selectedCount = 0;
                    // The bottom bar is hidden once no rows are left to act on.
                    if (adapter.getItems().size() == 0) {
                        bottomBar.setVisibility(View.GONE);
                    }


                    joinedUids = new StringBuilder();
                    if (uidsToDelete != null && !uidsToDelete.isEmpty()) {
                        // One uid is sent as is, while several are joined with commas and no
                        // trailing comma, e.g. [a,b,c] becomes "a,b,c".
                        if (uidsToDelete.size() == 1) {
                            selectedUid = uidsToDelete.get(0);
                        } else {
                            for (int i = 0; i < uidsToDelete.size(); i++) {

                                if (i == uidsToDelete.size() - 1) {
                                    joinedUids.append(uidsToDelete.get(i));
                                } else {
                                    joinedUids.append(uidsToDelete.get(i));
                                    joinedUids.append(",");
                                }
                            }
                            selectedUid = joinedUids.toString();
                        }

                    }

                    // A single cancel request covers every removed row.
                    cancelFollow();

                    dialog.dismiss();
                }
            });
            btnCancel.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    dialog.dismiss();
                }
            });
        }

    }

    /**
     * 更新编辑状态对应的视图
     */
    void updateEditMode() {
        // Leaving edit mode also clears the select-all icon and the count.
        if (editState == MODE_SHOWN) {
            // selectMode mirrors editState so onItemClick can tell selecting a row from opening
            // it.
            bottomBar.setVisibility(View.VISIBLE);
            selectMode = true;
        } else {
            bottomBar.setVisibility(View.GONE);
            selectMode = false;
            resetSelection();
        }
        adapter.setEditMode(editState);
    }

    /**
     * Shared by the edit-mode exit path; it resets the fragment's tally and the select-all icon
     * together.
     */
    private void resetSelection() {
        allSelected = false;
        selectAllIcon.setImageResource(R.mipmap.icon_live_unchecked);
        selectedCount = 0;
    }

    @Override
    public void onItemClick(int position, List<LiveFollowListItemsBean> items) {

        // The list is the one the adapter passes in, and selectedCount is compared with its size.
        LiveFollowListItemsBean item = items.get(position);
        if (selectMode) {
            if (!item.isSelect()) {
                selectedCount++;
                item.setSelect(true);
                // Example: with 3 rows, selecting the third raises the count to 3, which equals
                // the size, so the select-all icon turns checked.
                if (selectedCount == items.size()) {
                    allSelected = true;
                    selectAllIcon.setImageResource(R.mipmap.icon_live_checked);
                }
            } else {
                // Deselecting any row always drops select-all, even if it was set by
                // toggleSelectAll.
                item.setSelect(false);
                selectedCount--;
                allSelected = false;
                selectAllIcon.setImageResource(R.mipmap.icon_live_unchecked);
            }
            adapter.notifyDataSetChanged();
        } else {
            // Outside edit mode a click opens the stream's chat room, whose id is "chatroom"
            // followed by the item's data, e.g. data 12 gives "chatroom12"; the network is checked
            // first.
            if (RongLauncher.getInstance() != null) {
                if (NetworkUtils.isNetworkAvailable(getContext())) {
                    RongLauncher.getInstance().startConversationWithContent(getContext(), Conversation.ConversationType.CHATROOM, "chatroom"+item.getData(), "聊天室", "innerlivejoin", "", item.getData() + "");
                } else {
                    ToastUtils.show("当前无网络连接");
                }

            }
        }
    }

    /**
     * These values are passed to adapter.setEditMode and compared in updateEditMode.
     */
    private static final int MODE_HIDDEN = 0;
    private static final int MODE_SHOWN = 1;

    /**
     * Edit mode starts hidden until onVisibilityChanged reports otherwise.
     */
    private int editState = MODE_HIDDEN;

    /**
     * 切换编辑状态
     */
    @Override
    public void onVisibilityChanged(boolean visible) {
        // Calls that arrive before initView has created the adapter are ignored, so the bottom bar
        // and icon views are never touched unbound.
        if (adapter != null) {
            editState = visible ? MODE_SHOWN : MODE_HIDDEN;
            adapter.setEditMode(editState);
            updateEditMode();
        }
    }

    @Override
    public void onRefresh2() {
        // Checks for a bound view and then starts the same refresh path as a pull-down.
        if (refreshLayout != null) {
            refreshLayout.autoRefresh();
        }
    }

}
