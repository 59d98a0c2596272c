/*
 * Shows the signed-in user's followed live streams in a paged list with pull-to-refresh and
 * load-more, and lets the user unfollow one stream or a selected batch. Refresh and load-more both
 * run loadData, which loads liveFollowedModel; finishRefresh then stops whichever indicator the
 * refreshing flag points to, and showList merges the page into items. A LiveStateListener caller
 * switches edit mode through onVisibilityChanged, which shows the bottom bar and makes item clicks
 * toggle selection instead of opening the stream's chat room. Both unfollow paths put the target
 * id or ids into selectedUid before calling cancelFollow, which sends them with the user's uid.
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

import org.androidannotations.annotations.AfterViews;
import org.androidannotations.annotations.EFragment;
import org.androidannotations.annotations.IgnoreWhen;
import org.androidannotations.annotations.ViewById;

import io.rong.imlib.model.Conversation;

import java.util.ArrayList;
import java.util.List;

@EFragment(R.layout.fragment_live_follow_fm_layout)
public class LiveFollowFragment2 extends BaseFragment implements SwipeRefreshLayout.OnRefreshListener, View.OnClickListener, cn.finalteam.loadingviewfinal.OnLoadMoreListener, LiveFollowListAdapter.OnItemClickListener2, LiveStateListener {
    /**
     * Edit-mode values kept in editState and passed to the adapter's setEditMode; MODE_SHOWN
     * brings up the select-all and delete bar.
     */
    private static final int MODE_HIDDEN = 0;
    private static final int MODE_SHOWN = 1;
    LiveFollowListAdapter adapter = null;
    List<LiveFollowListItemsBean> items = new ArrayList<>();
    /**
     * Mirrors the select-all icon: set when every item is selected, cleared as soon as any one is
     * deselected.
     */
    boolean allSelected = false;
    boolean selectMode = false;//编辑模式,true或者false
    /**
     * True while a load-more runs and false for a pull refresh; showList keeps the old items only
     * when it is true, and finishRefresh uses it to pick which indicator to stop.
     */
    boolean refreshing = false;//是否为加载更多，true或者false

    /**
     * Page number for the next request; reset to 1 by a refresh and advanced only after a
     * successful load.
     */
    int page = 1;

    @ViewById
    SwipeRefreshLayoutFinal refreshLayout;
    @ViewById
    RecyclerViewFinal recyclerView;
    @ViewById
    View emptyView;
    @ViewById
    ImageView emptyImage;
    @ViewById
    TextView emptyText;
    @ViewById
    AutoRelativeLayout selectAllLayout;
    @ViewById
    TextView titleText;
    @ViewById
    TextView deleteButton;
    @ViewById
    ImageView selectAllIcon;
    @ViewById
    AutoLinearLayout bottomBar;
    /**
     * Followed-list model whose query carries the user's uid, the current page and status=2.
     */
    @Model(orderBy = "liveFollowed", query = "uid={uid}&status=2&page={page}", async = true, lazy = true)
    @ServerModel
    LiveFollowedModel_ liveFollowedModel;
    /**
     * Replaced by a fresh instance on every cancelFollow call, so no earlier uid or aid carries
     * over.
     */
    @Model(orderBy = "followedCancel", async = true, lazy = true)
    @ServerModel
    FollowedCancelModel_ followedCancelModel;
    cn.finalteam.loadingviewfinal.HeaderAndFooterRecyclerViewAdapter loadMoreAdapter;
    /**
     * Number of rows currently selected; compared with the list size to decide when the select-all
     * icon turns on.
     */
    int selectedCount = 0;
    String uid;
    /**
     * Id, or comma-joined ids, that cancelFollow sends as aid; both delete paths set it just
     * before the call, and a successful unfollow clears it.
     */
    String selectedUid = "";
    AlertDialog dialog;
    /**
     * Uids gathered from the selected rows during one batch delete; cleared at the start of each
     * confirm.
     */
    List<String> uidsToDelete;
    StringBuilder joinedUids;
    /**
     * Runs once views are bound; uid stays null when no user is signed in. The adapter must exist
     * before setListeners registers its callbacks, and autoRefresh starts the first load.
     */
    @AfterViews
    void initView() {
        emptyImage.setImageResource(R.mipmap.icon_live_category_empty);
        emptyText.setText("您还未关注任何直播！");
        if (AppGlobals.currentUser != null) {
            uid = AppGlobals.currentUser.getUid();
        }
        uidsToDelete = new ArrayList<>();
        AVLoadMoreView footerView = new AVLoadMoreView(getContext());
        footerView.setIndicatorColor(Color.parseColor("#fd074f"));
        footerView.setIndicatorId(0);

        recyclerView.setEmptyView(emptyView);
        recyclerView.setLoadMoreView(footerView);
        recyclerView.setOnLoadMoreListener(this);

        adapter = new LiveFollowListAdapter(getContext(), items);
        LinearLayoutManager layoutManager = new LinearLayoutManager(getContext());
        loadMoreAdapter = (cn.finalteam.loadingviewfinal.HeaderAndFooterRecyclerViewAdapter) recyclerView.getAdapter();
        recyclerView.setLayoutManager(layoutManager);
        recyclerView.addItemDecoration(new SpaceItemDecoration(2, Color.parseColor("#eeeeee")));
        recyclerView.setAdapter(adapter);
        refreshLayout.setOnRefreshListener(this);
        refreshLayout.autoRefresh();

        setListeners();
    }

    @Override
    public void onRefresh() {
        // Pull refresh restarts at page 1 and marks this load as replacing the list rather than
        // appending to it.
        refreshing = false;
        page = 1;
        loadData();
    }

    @Override
    public void loadMore() {
        // Load-more keeps page as the last success left it, so the next page is appended.
        refreshing = true;
        loadData();
    }

    void loadData() {
        // On failure, the active indicator is stopped and the generic error toast shown; then the
        // indicator is stopped and the model handed to showList, which checks the result code
        // itself.
        Action.$LoadModel(liveFollowedModel);
        if (Action.LoadModel.Failed) {
            finishRefresh();
            Action.$Toast(R.string.toast_error_message);
        }
        finishRefresh();
        showList();
    }

    @IgnoreWhen(IgnoreWhen.State.VIEW_DESTROYED)
    void showList() {
        // Code 1 means success; only then is the page advanced and the new rows taken. A refresh
        // clears items first so page 1 replaces the list, while load-more appends.
        if (liveFollowedModel.getCode() == 1) {
            page++;
            if (!refreshing) {
                items.clear();
            }
            for (int i = 0; i < liveFollowedModel.getList().size(); i++) {
                LiveFollowListItemsBean itemsBean = liveFollowedModel.getList().get(i);
                items.add(itemsBean);
            }
            adapter.setItems(items, false);
            // With a page count of 3, the first load leaves page at 2 (2 <= 3, more to load). The
            // third leaves it at 4, and load more turns off.
            recyclerView.setHasLoadMore(page <= liveFollowedModel.getPageCount());
        } else {
            // Any other code redraws the current items unchanged and shows the server's message.
            adapter.setItems(items, false);
            Action.$Toast(liveFollowedModel.getMsg());
        }
    }

    @IgnoreWhen(IgnoreWhen.State.VIEW_DESTROYED)
    void finishRefresh() {
        // Stops only the indicator that started this load: the footer for load-more, the swipe
        // header for a refresh.
        if (refreshing)
            recyclerView.onLoadMoreComplete();
        else
            refreshLayout.onRefreshComplete();
    }

    void setListeners() {
        adapter.setDeleteListener(new LiveFollowListAdapter.OnDeleteListener() {
            @Override
            public void onDelete(final int position) {
                // Positions that no longer exist in items are ignored.
                if (position < 0 || position >= items.size()) {
                    return;
                }

                // 显示警告提示对话框
                dialog = new AlertDialog.Builder(getContext()).create();
                // The dialog is shown before its window gets the custom layout, since AlertDialog
                // installs its own content when first shown and would replace a layout set
                // earlier; the transparent background leaves only the layout's own background
                // visible.
                dialog.show();
                Window window = dialog.getWindow();
                window.setBackgroundDrawable(new ColorDrawable(android.graphics.Color.TRANSPARENT));
                window.setContentView(R.layout.view_dialog_delete_banner_or_notice_layout);

                Button bt_ensure = (Button) dialog.getWindow().findViewById(R.id.bt_ensure);
                Button bt_cancel = (Button) dialog.getWindow().findViewById(R.id.bt_cancel);

                // 确认
                bt_ensure.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        // The uid is read from items when the user confirms, then the row is
                        // removed locally after the unfollow request is issued.
                        LiveFollowListItemsBean listItemsBean = items.get(position);
                        selectedUid = listItemsBean.getUid();
                        cancelFollow();
                        items.remove(position);
                        dialog.dismiss();
                    }
                });

                // 取消
                bt_cancel.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        dialog.dismiss();
                    }
                });

            }
        });

        // The fragment itself handles item clicks and the delete and select-all buttons,
        // dispatched in onClick by view id.
        adapter.setItemClickListener(this);
        deleteButton.setOnClickListener(this);
        selectAllLayout.setOnClickListener(this);
    }

    void cancelFollow() {
        // Sends the user's uid with selectedUid as aid. On failure only an error toast is shown;
        // on code 1 selectedUid is cleared and the adapter redrawn from items.
        followedCancelModel = new FollowedCancelModel_();
        followedCancelModel.setUid(uid);
        followedCancelModel.setAid(selectedUid);
        Action.$PutModel(followedCancelModel);
        if (Action.PutModel.Failed) {
            Action.$Toast(R.string.toast_error_message);
        }
        if (followedCancelModel.getCode() == 1) {
            Action.$Toast(R.string.toast_cnacel_live_follow_success);
            selectedUid = "";
            adapter.setItems(items, false);
        }
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.arl_select_all:
                // 切换全选按钮的状态
                toggleSelectAll();
                break;
            case R.id.btn_delete:
                // 删除选中项
                deleteSelected();
                break;
        }
    }

    /**
     * 处理全选按钮点击
     */
    private void toggleSelectAll() {
        // Flips every row's select flag in the adapter's list and sets selectedCount to the list
        // size or 0 to match, updating the icon and allSelected together so the counting in
        // onItemClick stays consistent.
        if (adapter != null) {
            if (!allSelected) {
                // 当未达全选状态时，点击显示为全选
                int size = adapter.getItems().size();
                for (int i = 0; i < size; i++) {
                    LiveFollowListItemsBean listItemsBean = adapter.getItems().get(i);
                    listItemsBean.setSelect(true);
                }
                // 把总数赋值为当前列表的长度
                selectedCount = adapter.getItems().size();
                // 更新图标
                selectAllIcon.setImageResource(R.mipmap.icon_live_checked);
                allSelected = true;
            } else {
                // 当达到全选状态时，点击显示为全不选
                int size = adapter.getItems().size();
                for (int i = 0; i < size; i++) {
                    LiveFollowListItemsBean listItemsBean = adapter.getItems().get(i);
                    listItemsBean.setSelect(false);
                }
                selectedCount = 0;
                // 更新图标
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
        // With nothing selected, the toast explains why: an empty list means nothing is followed,
        // otherwise the user must select rows first.
        if (selectedCount == 0) {
            if (items != null && items.size() == 0) {
                // 当列表数据个数为0时，决定可能尚未搜藏任何主播
                Toast.makeText(getContext(), "您还未关注任何直播！", Toast.LENGTH_SHORT).show();
            } else {
                // 未选中任何项
                Toast.makeText(getContext(), "请您先选择要取消关注的主播！", Toast.LENGTH_SHORT).show();
            }
        } else {
            // 显示警告提示对话框
            dialog = new AlertDialog.Builder(getContext()).create();
            dialog.show();
            Window window = dialog.getWindow();
            window.setBackgroundDrawable(new ColorDrawable(android.graphics.Color.TRANSPARENT));
            window.setContentView(R.layout.view_dialog_delete_banner_or_notice_layout);

            Button bt_ensure = (Button) dialog.getWindow().findViewById(R.id.bt_ensure);
            Button bt_cancel = (Button) dialog.getWindow().findViewById(R.id.bt_cancel);

            // 确认
            bt_ensure.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // Walks from the last index down so removing a row never shifts a row not yet
                    // visited. For three rows with 0 and 2 selected: index 2 is removed, index 1
                    // kept, index 0 removed, leaving one row; uidsToDelete ends up in reverse list
                    // order.
                    uidsToDelete.clear();
                    for (int i = adapter.getItems().size(); i > 0;
                         i--) {
                        LiveFollowListItemsBean listItemsBean = adapter.getItems().get(i - 1);
                        if (listItemsBean.isSelect()){
                            uidsToDelete.add(listItemsBean.getUid());
                            adapter.getItems().remove(listItemsBean);
                            selectedCount--;
                        }
                    }
                    // Every selected row has been removed, so the count is reset outright; the
                    // bottom bar hides once the list is empty.
                    selectedCount = 0;
                    if (adapter.getItems().size() == 0) {
                        bottomBar.setVisibility(View.GONE);
                    }

                    joinedUids = new StringBuilder();
                    // One uid is sent as is; several are joined with commas and no trailing comma,
                    // so a, b, c becomes a,b,c.
                    if (uidsToDelete != null && !uidsToDelete.isEmpty()) {
                        if (uidsToDelete.size() == 1) {
                            selectedUid = uidsToDelete.get(0);
                        } else {
                            for (int i = 0; i < uidsToDelete.size(); i++) {
                                if (i == uidsToDelete.size() - 1){
                                    joinedUids.append(uidsToDelete.get(i));
                                }else {
                                    joinedUids.append(uidsToDelete.get(i));
                                    joinedUids.append(",");
                                }
                            }
                            selectedUid = joinedUids.toString();
                        }
                    }
                    cancelFollow();
                    dialog.dismiss();
                }
            });

            // 取消
            bt_cancel.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    dialog.dismiss();
                }
            });
        }
    }

    /**
     * 更新编辑模式
     */
    void updateEditMode() {
        // Leaving edit mode hides the bar and resets the select-all flag, icon and count before
        // the adapter switches mode.
        if (editState == MODE_SHOWN) {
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
     * 重置主播选择状态
     */
    private void resetSelection() {
        allSelected = false;
        selectAllIcon.setImageResource(R.mipmap.icon_live_unchecked);
        selectedCount = 0;
    }

    @Override
    public void onItemClick(int position, List<LiveFollowListItemsBean> datas) {
        // In select mode a click toggles the row and keeps selectedCount and the select-all icon
        // in step: with 3 rows, the third selection makes the count 3, equal to the size, so the
        // icon turns checked, and any deselection turns it off. Outside select mode the click
        // opens a chat room whose id is chatroom followed by the item's data, only when the
        // launcher exists and the network is up.
        LiveFollowListItemsBean listItemsBean = datas.get(position);
        if (selectMode) {
            if (!listItemsBean.isSelect()) {
                selectedCount++;
                listItemsBean.setSelect(true);
                if (selectedCount == datas.size()) {
                    // 当选择的数目等于当前数据列表的大小时，同步更新全选按钮的状态为全选中，并在其他位置取值时作区别
                    allSelected = true;
                    selectAllIcon.setImageResource(R.mipmap.icon_live_checked);
                }
            } else {
                listItemsBean.setSelect(false);
                selectedCount--;
                // 当有一个item取消选中状态时，同步更新全选按钮的状态
                allSelected = false;
                selectAllIcon.setImageResource(R.mipmap.icon_live_unchecked);
            }
            adapter.notifyDataSetChanged();
        } else {
            if (RongLauncher.getInstance() != null){
                if (NetworkUtils.isNetworkAvailable(getContext())) {
                    RongLauncher.getInstance().startConversationWithContent(getContext(), Conversation.ConversationType.CHATROOM,
                            "chatroom" + listItemsBean.getData(), "聊天室", "innerlivejoin", "", listItemsBean.getData() + "");
                } else {
                    ToastUtils.show("当前无网络连接");
                }
            }
        }
    }

    /**
     * Current edit mode; stays hidden until onVisibilityChanged sets it.
     */
    private int editState = MODE_HIDDEN;

    @Override
    public void onVisibilityChanged(boolean visible) {
        // Calls that arrive before initView has built the adapter are ignored.
        if (adapter == null) {
            return;
        }
        // visible selects MODE_SHOWN; updateEditMode then applies the mode to the bar, the
        // selection state and the adapter.
        editState = visible ? MODE_SHOWN : MODE_HIDDEN;
        adapter.setEditMode(editState);
        updateEditMode();
    }

    @Override
    public void onRefresh2() {
        // Reloads through the swipe layout when the view exists, and does nothing otherwise.
        if (refreshLayout != null) {
            refreshLayout.autoRefresh();
        }
    }

}
