/*
 * Shows the goods of one live room in a pull-to-refresh list and lets the user tick, delete or
 * recommend them, or open a screen to add more. Every request goes through onEvent2, which picks
 * the URL, parameters and reply type for a tag; the reply comes back under the same tag to
 * onSuccess2 or onFailure, which update goods, the adapter and the visible layout. selectedIds,
 * allChosen and editMode are shared by the click handler, the EventBus subscriber and the reply
 * handlers. Each successful reply clears selectedIds. EventBus events reach this fragment only
 * between onStart and onStop.
 */
package com.sellero.shop.fragment.live;

import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v7.widget.LinearLayoutManager;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.sellero.base.BaseFragment;
import com.sellero.shop.R;
import com.sellero.shop.adapter.paging.PagingAdapter;
import com.sellero.shop.bean.LiveGoodBean;
import com.sellero.shop.live.chat.LiveChatManager;
import com.sellero.shop.live.chat.LiveMessageSender;
import com.sellero.shop.request.RequestHelper;
import com.sellero.shop.request.core.EntityCallback;
import com.sellero.shop.request.entity.LiveGoodsListBean;
import com.sellero.shop.request.entity.LiveGoodsOperateBean;
import com.sellero.shop.request.entity.base.RbEntity;
import com.sellero.shop.view.DrawableCenterTextView;
import com.google.gson.Gson;
import com.ogow.libs.event.EventMessage;
import com.ogow.libs.util.CollectionUtils;
import com.ogow.libs.util.StringUtils;
import com.ogow.libs.util.ToastUtils;
import com.ogow.libs.views.ptr.PtrFrameLayout;
import com.ogow.libs.views.ptr.ogow.OgowHeaderView;
import com.ogow.libs.views.ptr.ogow.OgowPtrDefaultHandler;
import com.ogow.libs.views.ptr.ogow.OgowPtrFrameLayout;
import com.ogow.libs.views.ptr.ogow.OgowPtrHandler;
import com.ogow.libs.views.ptr.swipe.SwipeMenuRecyclerView;
import com.ogow.libs.views.ptr.util.DisplayUtil;

import org.androidannotations.annotations.AfterViews;
import org.androidannotations.annotations.Click;
import org.androidannotations.annotations.EFragment;
import org.androidannotations.annotations.FragmentArg;
import org.androidannotations.annotations.ViewById;
import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;

import java.util.ArrayList;
import java.util.Collection;
import java.util.HashMap;
import java.util.HashSet;
import java.util.List;
import java.util.Map;

import me.yokeyword.fragmentation.SupportActivity;

@EFragment(R.layout.fragment_live_goods_list_layout)
public class LiveGoodsListFragment extends BaseFragment implements EntityCallback, OgowPtrHandler {

    /**
     * Used only to pass on to the add-goods screen.
     */
    @FragmentArg
    String uid;
    /**
     * Sent as live_id with every request and joined to "chatroom" to address the chat message
     * after a recommend.
     */
    @FragmentArg
    String liveId;
    /**
     * Sent as user_role with the list request. Role 1 never shows the edit action, and its
     * empty-state button refreshes instead of adding. Role 2 makes the adapter origin
     * "from_achor".
     */
    @FragmentArg
    int userRole = 1;

    /**
     * 返回按钮
     */
    @ViewById(R.id.btn_bar_back)
    Button backButton;

    /**
     * 标题
     */
    @ViewById(R.id.tv_title)
    TextView titleView;

    @ViewById(R.id.recyleview)
    SwipeMenuRecyclerView recyclerView;

    @ViewById(R.id.layout_ptr)
    OgowPtrFrameLayout refreshLayout;

    /**
     * 动作按钮
     */
    @ViewById(R.id.tv_action)
    TextView actionView;

    /**
     * 全选文本
     */
    @ViewById(R.id.tv_choose_all)
    DrawableCenterTextView chooseAllView;

    /**
     * 更多商品
     */
    @ViewById(R.id.tv_add)
    TextView addView;

    /**
     * 删除商品
     */
    @ViewById(R.id.tv_del)
    TextView deleteView;

    /**
     * 底部编辑布局
     */
    @ViewById(R.id.ll_bottom)
    LinearLayout bottomLayout;

    /**
     * 立即添加
     */
    @ViewById(R.id.btn_add_now)
    Button addNowButton;

    /**
     * 空布局
     */
    @ViewById(R.id.ll_nogoods)
    LinearLayout emptyLayout;

    /**
     * Built in initViews and kept so the RecyclerView stays vertical.
     */
    private LinearLayoutManager layoutManager;

    /**
     * Stays null until the first list reply with goods, which is why several paths check it before
     * use.
     */
    private PagingAdapter<LiveGoodBean> adapter;

    /**
     * 已选中商品集合
     */
    private HashSet<String> selectedIds = new HashSet<>();

    /**
     * 商品列表
     */
    private ArrayList<LiveGoodBean> goods = new ArrayList<>();

    /**
     * While true, a list reply that arrives after the adapter exists is handed to adapter.addData.
     */
    private boolean shouldReplaceData = true;

    /**
     * 编辑模式
     */
    private boolean editMode = false;

    /**
     * 是否全选了
     */
    private boolean allChosen = false;

    /**
     * 是否显示空布局
     */
    private boolean emptyVisible = true;


    /**
     * Wires the pull-to-refresh header and the list, then starts the first load by
     * auto-refreshing.
     */
    @AfterViews
    void initViews() {

        OgowHeaderView headerView = new OgowHeaderView(getContext());
        PtrFrameLayout.LayoutParams layoutParams = new PtrFrameLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);
        headerView.setLayoutParams(layoutParams);
        // 15dp above and 10dp below the header content.
        headerView.setPadding(0, DisplayUtil.dp2px(15.0F), 0, DisplayUtil.dp2px(10.0F));
        // The header is set up against the layout, installed, and registered as a UI handler so it
        // follows the pull and refresh states.
        headerView.setUp(refreshLayout);
        refreshLayout.setHeaderView(headerView);
        refreshLayout.addPtrUIHandler(headerView);
        // Makes checkCanRefresh and onRefreshBegin below the callbacks for this layout.
        refreshLayout.setPtrHandler(this);
        refreshLayout.setPullToRefresh(true);
        // The header stays shown until refreshComplete is called from the list reply or its
        // failure.
        refreshLayout.setKeepHeaderWhenRefresh(true);

        layoutManager = new LinearLayoutManager(getContext());

        layoutManager.setOrientation(LinearLayoutManager.VERTICAL);
        recyclerView.setLayoutManager(layoutManager);


        titleView.setText(getString(R.string.lc_title_achor));
        refreshLayout.postDelayed(new Runnable() {
            @Override
            public void run() {
                // The 200ms delayed run may fire after the views are gone, hence the null check.
                // autoRefresh leads to onRefreshBegin and the list request.
                if (refreshLayout != null) refreshLayout.autoRefresh();
            }
        }, 200);
    }

    @Override
    public void onStart() {
        EventBus.getDefault().register(this);
        super.onStart();
    }

    @Override
    public void onStop() {
        EventBus.getDefault().unregister(this);
        super.onStop();
    }

    /**
     * Leaves the pull decision to the library's default rule.
     */
    @Override
    public boolean checkCanRefresh(OgowPtrFrameLayout frame, View content, View header) {
        return OgowPtrDefaultHandler.canRefresh(frame, content, header);
    }

    @Override
    public void onRefreshBegin(OgowPtrFrameLayout frame) {
        // Switches from the empty layout back to the list before the request, so the refresh
        // header is visible.
        showListView();
        // LIVE_GOODLIST is the list request. The reply comes back to onSuccess or onFailure under
        // the same tag.
        onEvent2(RbEntity.TAG.LIVE_GOODLIST);
    }

    @Click({R.id.tv_action, R.id.tv_choose_all, R.id.tv_del, R.id.btn_bar_back, R.id.tv_add, R.id.btn_add_now})
    void onViewClick(View view) {
        switch (view.getId()) {
            case R.id.btn_bar_back:
                handleBackPressed();
                break;

            case R.id.tv_action://编辑
                // Each tap flips between edit and done and sets the matching label.
                editMode = !editMode;
                if (editMode) {
                    actionView.setText(getActivity().getString(R.string.lc_complite));
                } else {
                    actionView.setText(getActivity().getString(R.string.lc_edit));
                }
                if (adapter != null) {
                    // The all-chosen flag, its icon, selectedIds and the ticks are reset here.
                    if (selectedIds.size() > 0) {
                        /*清除选中状态*/
                        allChosen = false;
                        selectedIds.clear();
                        if (goods != null) toggleSelectAll();
                        adapter.setSelectAll(allChosen);
                        chooseAllView.setDrawableLeft(getResources().getDrawable(R.drawable.ic_lc_unchoosen));
                    }
                    adapter.setEditMode(editMode);
                    // The select-all, add and delete bar shows only in edit mode.
                    bottomLayout.setVisibility(editMode ? View.VISIBLE : View.GONE);
                }
                break;
            case R.id.btn_add_now://立即添加
                // For role 1 the empty-state button reloads the list instead of opening the add
                // screen.
                if (userRole == 1) {
                    refreshLayout.postDelayed(new Runnable() {
                        @Override
                        public void run() {
                            refreshLayout.autoRefresh();
                        }
                    }, 200);
                } else {
                    startAddGoods();
                }
                break;
            case R.id.tv_choose_all://全选
                // Flips the flag and ticks or unticks every good. The icon changes only when there
                // are goods to show it against.
                allChosen = !allChosen;
                toggleSelectAll();
                if (!CollectionUtils.isEmpty((Collection) goods)) {
                    if (allChosen) {
                        chooseAllView.setDrawableLeft(getResources().getDrawable(R.drawable.ic_lc_choosen));
                    } else {
                        chooseAllView.setDrawableLeft(getResources().getDrawable(R.drawable.ic_lc_unchoosen));
                    }
                }
                break;
            case R.id.tv_add://添加商品
                startAddGoods();
                break;
            case R.id.tv_del:
                // Nothing is sent with no selection. Under select-all the set is rebuilt from
                // every good, so the delete covers the whole list.
                if (!CollectionUtils.isEmpty(selectedIds)) {
                    if (allChosen && !CollectionUtils.isEmpty((Collection) goods)) {
                        // 全选状态 删除全部
                        selectedIds.clear();
                        for (LiveGoodBean b : goods) {
                            selectedIds.add(b.getGoods_id());
                        }
                    }
                    // LIVE_GOODSDEL is the delete request.
                    onEvent2(RbEntity.TAG.LIVE_GOODSDEL);
                }
                break;
        }
    }

    /**
     * 全选或者清空选择
     */
    private void toggleSelectAll() {
        // Marks each bean and adds or removes its id so the beans and selectedIds agree. Only ids
        // of current goods are removed, and notifyDataSetChanged redraws every tick.
        if (allChosen) {
            for (int i = 0; i < goods.size(); i++) {
                goods.get(i).isSelect = true;
                selectedIds.add(goods.get(i).getGoods_id());
            }
            adapter.notifyDataSetChanged();
        } else {
            for (int i = 0; i < goods.size(); i++) {
                goods.get(i).isSelect = false;
                selectedIds.remove(goods.get(i).getGoods_id());
            }
            adapter.notifyDataSetChanged();
        }
    }

    /**
     * 开始添加商品
     */
    private void startAddGoods() {
        ((SupportActivity) getActivity()).start(
                SearchHotFragment_.initListView()
                        .withUid(uid)//传递用户ID
                        .withLiveId(liveId)//传递直播间Id
                        .withIds(new Gson().toJson(goods))//已经选择的商品
                        .create()
        );
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // Drops any leftover selection when the fragment is destroyed.
        if (selectedIds != null) {
            selectedIds.clear();
        }
    }

    /**
     * 显示空布局
     */
    private void showEmptyView() {
        // Does nothing unless emptyVisible is set. The button label follows userRole, and the
        // list, edit action and bottom bar are hidden.
        if (emptyVisible) {
            if (userRole == 1) {
                addNowButton.setText(getString(R.string.lc_add_refresh));
            } else {
                addNowButton.setText(getString(R.string.lc_add_now));
            }

            emptyLayout.setVisibility(View.VISIBLE);
            refreshLayout.setVisibility(View.GONE);
            actionView.setVisibility(View.GONE);
            bottomLayout.setVisibility(View.GONE);

        }
    }

    /**
     * 显示列表
     */
    private void showListView() {
        // Role 1 always hides the edit action. Other roles show it only when goods is non-empty,
        // and this method does not hide it when goods is empty.
        if (userRole == 1) {
            actionView.setVisibility(View.GONE);
        } else {
            if (!CollectionUtils.isEmpty((Collection) goods) && goods.size() > 0) {
                actionView.setVisibility(View.VISIBLE);
            }
        }
        emptyLayout.setVisibility(View.GONE);
        refreshLayout.setVisibility(View.VISIBLE);
        // The bottom bar follows editMode so a refresh keeps the edit state.
        bottomLayout.setVisibility(editMode ? View.VISIBLE : View.GONE);
    }

    /**
     * Receives item events posted while the fragment is registered with EventBus.
     */
    @Subscribe
    public void onEvent(EventMessage message) {
        switch (message.getCode()) {
            // Code 2 carries one good's id and toggles it in the selection. Example: with 3 goods
            // and 2 ticked, ticking the third makes the sizes equal, so allChosen becomes true and
            // the icon switches.
            case 2://设置选中状态
                String id = (String) message.getData();
                if (selectedIds.contains(id)) {
                    selectedIds.remove(id);
                } else {
                    selectedIds.add(id);
                }
                if (selectedIds.size() == goods.size()) {
                    //全选了
                    allChosen = true;
                    chooseAllView.setDrawableLeft(getResources().getDrawable(R.drawable.ic_lc_choosen));
                } else {
                    allChosen = false;
                    chooseAllView.setDrawableLeft(getResources().getDrawable(R.drawable.ic_lc_unchoosen));
                }
                break;
            // Code 4 recommends one good. The selection is replaced by its id alone, and then the
            // recommend request is sent.
            case 4:
                LiveGoodBean good = (LiveGoodBean) message.getData();
                if (good == null) return;

                selectedIds.clear();
                selectedIds.add(good.getGoods_id());
                onEvent2(RbEntity.TAG.LIVE_GOODSREC);

                break;
        }
    }


    @Override
    public void onHiddenChanged(boolean hidden) {
        super.onHiddenChanged(hidden);
        // Each time the fragment becomes visible again, the list is reloaded after 200ms.
        if (!hidden) {
            refreshLayout.postDelayed(new Runnable() {
                @Override
                public void run() {
                    refreshLayout.autoRefresh();
                }
            }, 200);
        }
    }


    /**
     * Builds the request for a tag. An unknown tag leaves url empty and modelClass null, so no
     * request is sent.
     */
    @Override
    public void onEvent2(int tag, @Nullable Object... args) {
        String url = "";
        Class modelClass = null;
        Map<String, String> params = new HashMap<>();
        switch (tag) {
            case RbEntity.TAG.LIVE_GOODLIST:
                params.put("live_id", liveId);
                params.put("user_role", String.valueOf(userRole));
                url = RbEntity.url.GOODSLIST;
                modelClass = LiveGoodsListBean.class;
                break;
            case RbEntity.TAG.LIVE_GOODSREC:
                params.put("live_id", liveId);
                // The map holds one goods_id, so each id overwrites the previous one. With the
                // single id from event code 4, that id is the one sent.
                if (!CollectionUtils.isEmpty(selectedIds)) {
                    for (String goodsId : selectedIds) {
                        if (!StringUtils.isEmpty((CharSequence) goodsId)) {
                            params.put("goods_id", goodsId);
                        }
                    }
                }
                url = RbEntity.url.LIVE_GOODSREC;
                modelClass = LiveGoodsOperateBean.class;
                break;
            case RbEntity.TAG.LIVE_GOODSDEL:
                params.put("live_id", liveId);
                if (!CollectionUtils.isEmpty(selectedIds)) {
                    for (String goodsId : selectedIds) {
                        if (!StringUtils.isEmpty((CharSequence) goodsId)) {
                            // Ids are comma-joined under one key. Example: ids a, b and c give
                            // "a,b,c", in HashSet iteration order.
                            params.put("goods_id[]", params.containsKey("goods_id[]") ? params.get("goods_id[]") + "," + goodsId : goodsId);
                        }
                    }
                }
                url = RbEntity.url.LIVE_GOODSDEL;
                modelClass = LiveGoodsOperateBean.class;
                break;
        }
        if (!StringUtils.isEmpty((CharSequence) url) && modelClass != null) {
            // The reply arrives in onSuccess or onFailure with rbTag equal to tag.
            RequestHelper.getWithTag(this, tag, url, params, this, modelClass, true);
        }
    }


    @Override
    public void onSuccess2(RbEntity entity) {
        switch (entity.rbTag) {
            case RbEntity.TAG.LIVE_GOODLIST://获取直播间商品列表

                // The reply list replaces goods and may be empty or null.
                goods = ((LiveGoodsListBean) entity.data).list;

                if (!CollectionUtils.isEmpty((Collection) goods) && goods.size() > 0) {
                    showListView();
                    //有商品数据
                    if (adapter == null) {
                        // The first non-empty list builds the adapter with one page, page index 1,
                        // and an origin string chosen by role.
                        Bundle args = new Bundle();
                        args.putInt("KEY_PAGE_COUNT", 1);
                        args.putInt("KEY_PAGE_INDEX", 1);
                        args.putInt("KEY_INT_FROM", 0);
                        args.putString("KEY_STRING_FROM", userRole == 2 ? "from_achor" : "from_user");
                        adapter = new PagingAdapter<LiveGoodBean>(goods, args);
                        recyclerView.setAdapter(adapter);
                    } else {
                        // Later lists reset the paging to a single page before passing the data.
                        adapter.setPageCount(1);
                        adapter.setPageIndex(1);
                        if (shouldReplaceData) {
                            adapter.addData(goods, null);
                        }
                    }
                } else {
                    //没有数据
                    if (CollectionUtils.isEmpty((Collection) goods)) {
                        emptyVisible = true;
                    }
                    // An empty list while editing taps the action view, which runs onViewClick to
                    // leave edit mode and reset the selection state.
                    if (editMode) {
                        actionView.callOnClick();
                    }
                    showEmptyView();

                }
                // Stops the refresh header whether or not goods came back.
                refreshLayout.refreshComplete();
                /*成功之后，什么都做了，所以就要把选择的清空了，之后这些数据都不需要了*/
                selectedIds.clear();

                break;
            case RbEntity.TAG.LIVE_GOODSREC://推荐商品
                // For each selected id, every bean's recommend flag is set to whether it matches.
                // With one id, exactly that good ends up recommended and all others are unflagged.
                for (String id : selectedIds) {
                    for (LiveGoodBean bean : goods) {
                        if (id.equals(bean.getGoods_id())) {
                            bean.setRecommend(true);
                        } else {
                            bean.setRecommend(false);
                        }
                    }
                }
                if (adapter != null) {
                    adapter.setData(goods);
                }
                selectedIds.clear();
                //发布消息
                LiveChatManager.getInstance().pushTextMessage(LiveMessageSender.getInstance().createEnterText("chatroom" + liveId));

                break;
            case RbEntity.TAG.LIVE_GOODSDEL://删除商品
                // Matches are collected first and removed afterwards, because removing from goods
                // inside the for-each loop would throw ConcurrentModificationException.
                List<LiveGoodBean> matched = new ArrayList<>();
                for (String key : selectedIds) {
                    for (LiveGoodBean b : goods) {
                        if (key.equals(b.getGoods_id())) {
                            //那么这个b是需要删除的
                            matched.add(b);
                        }
                    }
                }

                goods.removeAll(matched);

                //全部删除显示空布局
                selectedIds.clear();
                allChosen = false;

                // After a delete nothing is selected, so the select-all icon is reset along with
                // the flag.
                chooseAllView.setDrawableLeft(getResources().getDrawable(R.drawable.ic_lc_unchoosen));

                if (adapter != null) {
                    adapter.setData(goods);
                    adapter.setSelectAll(false);
                }
                // When the delete empties the list, the empty layout is shown, and edit mode is
                // left through the same handler the edit button uses.
                if (goods.size() <= 0) {
                    emptyVisible = true;
                    showEmptyView();
                    if (editMode) onViewClick(actionView);
                }

                break;
        }
    }

    @Override
    public void onFailure(RbEntity entity) {
        switch (entity.rbTag) {
            case RbEntity.TAG.LIVE_GOODSDEL://删除商品
                //删除失败
                refreshLayout.postDelayed(new Runnable() {
                    @Override
                    public void run() {
                        refreshLayout.autoRefresh();
                    }
                }, 200);
                break;
            case RbEntity.TAG.LIVE_GOODLIST://列表请求失败
                // A failed load shows the empty layout when allowed and still stops the header.
                if (emptyVisible) {
                    showEmptyView();
                }
                refreshLayout.refreshComplete();
                break;
            case RbEntity.TAG.LIVE_GOODSREC:
                //推荐商品失败
                selectedIds.clear();
                ToastUtils.showShort("推荐商品失败");
                break;
        }
    }
}
