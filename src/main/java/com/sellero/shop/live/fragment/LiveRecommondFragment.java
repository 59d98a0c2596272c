/*
 * Shows the goods list of a live room with pull-to-refresh, and lets goods be ticked, deleted or
 * recommended in edit mode. The edit button is shown only for userRole 2. Every server call is
 * built in onEvent2 from a request tag, and the answer comes back on onSuccess2 or onFailure under
 * the same tag. Ticks arrive as EventBus messages (type 2 toggles one goods id, type 4 recommends
 * one good) and are collected in selectedGoodsIds. Each list load, recommendation and deletion
 * clears that set. Going back and opening the add-goods screen are handed to host.onResult with
 * codes 2 and 3.
 */
package com.sellero.shop.live.fragment;

import android.os.Bundle;
import android.os.Message;
import android.support.annotation.Nullable;
import android.support.v7.widget.LinearLayoutManager;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Bind;
import butterknife.OnClick;

import com.sellero.shop.R;
import com.sellero.shop.adapter.paging.PagingAdapter;
import com.sellero.shop.bean.LiveGoodBean;
import com.sellero.shop.fragment.base.BaseFragment;
import com.sellero.shop.live.chat.LiveChatManager;
import com.sellero.shop.live.chat.LiveMessageSender;
import com.sellero.shop.request.RequestHelper;
import com.sellero.shop.request.core.EntityCallback;
import com.sellero.shop.request.entity.LiveGoodsListBean;
import com.sellero.shop.request.entity.LiveGoodsOperateBean;
import com.sellero.shop.request.entity.base.RbEntity;
import com.sellero.shop.view.DrawableCenterTextView;
import com.ogow.libs.event.EventMessage;
import com.ogow.libs.util.CollectionUtils;
import com.ogow.libs.util.StringUtils;
import com.ogow.libs.util.ToastUtils;
import com.ogow.libs.views.ptr.PtrFrameLayout;
import com.ogow.libs.views.ptr.util.DensityUtils;
import com.ogow.libs.views.ptr.ogow.OgowHeaderView;
import com.ogow.libs.views.ptr.ogow.OgowPtrFrameLayout;
import com.ogow.libs.views.ptr.ogow.PtrCheckUtils;
import com.ogow.libs.views.ptr.ogow.PtrHandler;
import com.ogow.libs.views.ptr.swipe.SwipeMenuRecyclerView;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.HashSet;
import java.util.List;
import java.util.Map;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;

/**
 * 推销商品列表
 */

public class LiveRecommondFragment extends BaseFragment implements EntityCallback, PtrHandler {

    @Bind(R.id.btn_bar_back)
    Button mBtnBack;
    @Bind(R.id.tv_title)
    TextView mTvTitle;
    @Bind(R.id.recyleview)
    SwipeMenuRecyclerView mRecycleview;
    @Bind(R.id.layout_ptr)
    OgowPtrFrameLayout mLayoutPtr;
    @Bind(R.id.tv_action)
    TextView mTvAction;
    @Bind(R.id.tv_choose_all)
    DrawableCenterTextView mTvChooseAll;
    @Bind(R.id.tv_add)
    TextView mTvAdd;
    @Bind(R.id.tv_del)
    TextView mTvDel;

    @Bind(R.id.ll_bottom)
    LinearLayout mLlBottom;
    @Bind(R.id.btn_add_now)
    Button mBtnAddNow;
    @Bind(R.id.ll_nogoods)
    LinearLayout mLlNogoods;

    /**
     * Ids of the ticked goods. A recommendation reuses this set to hold exactly one id, and a
     * delete turns it into the request's id list.
     */
    private HashSet<String> selectedGoodsIds = new HashSet<>();
    /**
     * Replaced by the list object from each successful load response, so it can differ from the
     * list the adapter was first created with.
     */
    private ArrayList<LiveGoodBean> goodsList = new ArrayList<>();
    /**
     * A reload passes the new list to an existing adapter only while this is true.
     */
    private boolean shouldRefreshAdapter = true;//是否刷新适配器数据
    private boolean isEditMode = false;//是否为编辑模式
    private boolean isAllSelected = false;//是否已全选
    /**
     * Gates showNoGoodsView; while it is false the empty panel is never shown.
     */
    private boolean showEmptyView = true;//是否展示无商品视图

    private PagingAdapter<LiveGoodBean> adapter;//adapter
    private String uid;//用户id
    private String liveId;//直播id
    private String targetId;//直播聊天群id
    private int userRole = 1;//用户身份，1=用户、2=主播

    @Override
    protected int getLayoutId() {
        return R.layout.fragment_live_goods_list_layout;
    }

    private LinearLayoutManager layoutManager;

    @Override
    protected void bindViews(View view) {
        super.bindViews(view);
        // The header gets 15 dp of padding above and 10 dp below, and setUp links it to the
        // refresh layout before it is attached.
        OgowHeaderView header = new OgowHeaderView(activity);
        // The header spans the full width and is as tall as its content.
        header.setLayoutParams(new PtrFrameLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT));
        header.setPadding(0, DensityUtils.dp(15f), 0, DensityUtils.dp(10f));
        header.setUp(mLayoutPtr);
        mLayoutPtr.setHeaderView(header);
        mLayoutPtr.attachHeader(header);
        mLayoutPtr.setPtrHandler(this);//下拉刷新
        mLayoutPtr.setPullToRefresh(true);
        mLayoutPtr.setKeepHeaderWhenRefresh(true);
        //初始化RecycleView Layout方向
        layoutManager = new LinearLayoutManager(appContext);
        layoutManager.setOrientation(LinearLayoutManager.VERTICAL);
        mRecycleview.setLayoutManager(layoutManager);
    }

    @Override
    protected void handleArguments(Bundle args) {
        super.handleArguments(args);
        // Keys that are missing, or a null bundle, leave the field defaults in place, so userRole
        // stays 1 unless user_role is passed.
        if (args !=null){
            if (args.containsKey("user_role")){
                userRole = args.getInt("user_role",1);
            }
            if (args.containsKey("uid")){
                uid = args.getString("uid");
            }
            if (args.containsKey("liveid")){
                liveId = args.getString("liveid");
            }
            if (args.containsKey("target_id")){
                targetId = args.getString("target_id");
            }
        }
        mTvTitle.setText(getString(R.string.lc_title_achor));
        // The first load starts 200 ms later. The null check skips it if unbind has already
        // cleared the field.
        mLayoutPtr.postDelayed(new Runnable() {
            @Override
            public void run() {
                if (mLayoutPtr != null) {
                    mLayoutPtr.autoRefresh();
                }
            }
        }, 200);
    }

    @Override
    public void onStart() {
        // Registering in onStart and unregistering in onStop means onEvent receives selection
        // messages only while the fragment is started.
        EventBus.getDefault().register(this);
        super.onStart();

    }

    @Override
    public void onStop() {
        EventBus.getDefault().unregister(this);
        super.onStop();
    }

    @Override
    protected void onMessage(Message msg) {
        super.onMessage(msg);

    }

    @Override
    public boolean checkCanDoRefresh(OgowPtrFrameLayout frame, View content, View header) {
        return PtrCheckUtils.checkCanDoRefresh(frame, content, header);
    }

    @Override
    public void onRefreshBegin(OgowPtrFrameLayout frame) {
        // The list view comes back before request LIVE_GOODLIST reloads the goods, so a pull-down
        // leaves the empty panel.
        showGoodsView();
        // Request LIVE_GOODLIST reloads the goods, and the answer ends the refresh in onSuccess2
        // or onFailure.
        onEvent2(RbEntity.TAG.LIVE_GOODLIST);
    }

    @OnClick({R.id.btn_bar_back, R.id.tv_action, R.id.tv_choose_all, R.id.tv_add, R.id.tv_del,R.id.btn_add_now})
    public void onClick(View view) {
        switch (view.getId()) {
            // Result code 2 tells the host to leave this screen. Nothing else is sent with it.
            case R.id.btn_bar_back://返回键
                host.onResult(2,null);
                break;

            case R.id.tv_action://编辑与完成
                // Entering or leaving edit mode with items selected resets select-all and its
                // icon, and clears selectedGoodsIds and the goods' ticks.
                isEditMode = !isEditMode;
                if (isEditMode) {
                    mTvAction.setText(appContext.getString(R.string.lc_complite));
                } else {
                    mTvAction.setText(appContext.getString(R.string.lc_edit));
                }
                // Without an adapter no list has loaded yet, so only the button label changes and
                // the bottom bar is left alone.
                if (adapter != null) {

                    if (selectedGoodsIds.size() > 0) {
                        isAllSelected = false;
                        selectedGoodsIds.clear();
                        if (goodsList != null) toggleSelectAll();
                        adapter.setSelectAll(isAllSelected);
                        mTvChooseAll.setDrawableLeft(getResources().getDrawable(R.drawable.ic_lc_unchoosen));
                    }
                    // The adapter and the bottom bar follow the new mode together. The bar is
                    // visible only in edit mode.
                    adapter.setEditMode(isEditMode);
                    mLlBottom.setVisibility(isEditMode ? View.VISIBLE : View.GONE);
                }

                break;
            case R.id.btn_add_now:
                // Viewers (role 1) see this button labelled as refresh, so it reloads the list
                // after 200 ms. Other roles go to the add-goods screen instead.
                if (userRole==1){
                    mLayoutPtr.postDelayed(new Runnable() {
                        @Override
                        public void run() {
                            mLayoutPtr.autoRefresh();
                        }
                    }, 200);
                }else {
                    goToAddGoods();
                }

                break;
            case R.id.tv_choose_all://全选与取消全选
                // The flag flips and toggleSelectAll runs before the empty-list check. With no
                // goods the flag still changes but the icon does not.
                isAllSelected = !isAllSelected;
                toggleSelectAll();

                if (CollectionUtils.isEmpty(goodsList)) return;
                if (isAllSelected) {
                    mTvChooseAll.setDrawableLeft(getResources().getDrawable(R.drawable.ic_lc_choosen));
                } else {
                    mTvChooseAll.setDrawableLeft(getResources().getDrawable(R.drawable.ic_lc_unchoosen));
                }
                break;
            case R.id.tv_del://删除
                if (!CollectionUtils.isEmpty(selectedGoodsIds)) {

                    // When select-all is on, the set is rebuilt from the whole list. This way the
                    // delete covers every shown good, even if the set had drifted from the list.
                    if (isAllSelected && !CollectionUtils.isEmpty(goodsList)) {
                        selectedGoodsIds.clear();
                        for (LiveGoodBean beans : goodsList) {
                            selectedGoodsIds.add(beans.getGoods_id());
                        }
                    }
                    onEvent2(RbEntity.TAG.LIVE_GOODSDEL);
                }
                break;
            case R.id.tv_add://添加商品
                goToAddGoods();
                break;
        }
    }

    /**
     * 做全选与取消全选
     */
    private void toggleSelectAll() {

        // Ticks or unticks every good in goodsList and adds or removes its id in the set, then
        // redraws. For 3 goods, selecting all leaves those 3 ids in the set, and unselecting
        // removes them while leaving any other ids. adapter must already exist, because it is
        // called without a null check.
        if (isAllSelected) {
            for (int i = 0; i < goodsList.size(); i++) {
                goodsList.get(i).isSelect = true;
                selectedGoodsIds.add(goodsList.get(i).getGoods_id());
            }
            adapter.notifyDataSetChanged();
        } else {
            for (int i = 0; i < goodsList.size(); i++) {
                goodsList.get(i).isSelect = false;
                selectedGoodsIds.remove(goodsList.get(i).getGoods_id());
            }
            adapter.notifyDataSetChanged();
        }

    }

    private void goToAddGoods() {
        // Result code 3 passes the current list to the host so the add-goods screen can see what
        // is already listed.
        host.onResult(3,goodsList);
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        if (selectedGoodsIds != null) {
            selectedGoodsIds.clear();

        }

    }

    /**
     * 展示 无商品视图
     */
    private void showNoGoodsView(){
        // Swaps the list for the empty panel and hides the edit button and bottom bar. The panel's
        // button reads as refresh for role 1 and as add-now otherwise.
        if (showEmptyView){
            if (userRole==1){
                mBtnAddNow.setText(getString(R.string.lc_add_refresh));
            }else {
                mBtnAddNow.setText(getString(R.string.lc_add_now));
            }
            mLlNogoods.setVisibility(View.VISIBLE);
            mLayoutPtr.setVisibility(View.GONE);
            mTvAction.setVisibility(View.GONE);
            mLlBottom.setVisibility(View.GONE);
        }
    }

    private void showGoodsView(){
        // Role 1 never sees the edit button. Other roles get it only when goodsList already holds
        // goods; this method does not hide it otherwise.
        if (userRole==1){
            mTvAction.setVisibility(View.GONE);
        }else {
            if (!CollectionUtils.isEmpty(goodsList)&&goodsList.size()>0){
                mTvAction.setVisibility(View.VISIBLE);
            }
        }
        mLlNogoods.setVisibility(View.GONE);
        mLayoutPtr.setVisibility(View.VISIBLE);
        // Restores the bottom bar to match edit mode, because showNoGoodsView hides it.
        mLlBottom.setVisibility(isEditMode ? View.VISIBLE : View.GONE);
    }

    /**
     * 监听商品选择与推荐
     */
    @Subscribe
    public void onEvent(EventMessage msg) {
        switch (msg.getType()) {
            case 2:
                // Type 2 toggles one goods id. Select-all is then derived by comparing sizes: with
                // 3 goods, the third tick makes the set size 3 and turns select-all and its icon
                // on.
                String goods_id = (String) msg.getData();
                if (selectedGoodsIds.contains(goods_id)) {
                    selectedGoodsIds.remove(goods_id);

                } else {
                    selectedGoodsIds.add(goods_id);
                }
                if (selectedGoodsIds.size() == goodsList.size()) {
                    isAllSelected = true;
                    mTvChooseAll.setDrawableLeft(getResources().getDrawable(R.drawable.ic_lc_choosen));
                } else {
                    isAllSelected = false;
                    mTvChooseAll.setDrawableLeft(getResources().getDrawable(R.drawable.ic_lc_unchoosen));
                }
                break;
            case 4:
                // Type 4 recommends one good. The set is reduced to that single id before the
                // request reads it.
                LiveGoodBean recomBean = (LiveGoodBean) msg.getData();
                if (recomBean != null) {
                    selectedGoodsIds.clear();
                    selectedGoodsIds.add(recomBean.getGoods_id());
                    onEvent2(RbEntity.TAG.LIVE_GOODSREC);
                }
                break;
        }
    }

    /**
     * fragment显示隐藏的回调
     */
    @Override
    public void onHiddenChanged(boolean hidden) {
        super.onHiddenChanged(hidden);
        // Each time the fragment is shown again, the list reloads after 200 ms.
        if (!hidden){
            mLayoutPtr.postDelayed(new Runnable() {
                @Override
                public void run() {
                    mLayoutPtr.autoRefresh();
                }
            }, 200);
        }
    }

    @Override
    public void onEvent2(int requestTag, @Nullable Object... args) {
        // For a tag not handled below, url stays empty and classzs stays null, so the check at the
        // end sends no request.
        String url = "";
        Class<?> classzs = null;
        Map<String, String> params = new HashMap<>();
        switch (requestTag) {
            case RbEntity.TAG.LIVE_GOODLIST://获取商品列表

                params.put("live_id", liveId);
                params.put("user_role", String.valueOf(userRole));
                url = RbEntity.url.GOODSLIST;
                classzs = LiveGoodsListBean.class;
                break;
            case RbEntity.TAG.LIVE_GOODSREC://商品推荐
                params.put("live_id", liveId);
                // Each put overwrites the previous value, so only one goods_id is sent. The type 4
                // event leaves exactly one id in the set.
                if (!CollectionUtils.isEmpty(selectedGoodsIds)) {
                    for (String goods_id : selectedGoodsIds) {
                        if (!StringUtils.isEmpty(goods_id)) {
                            params.put("goods_id", goods_id);
                        }
                    }
                }

                url = RbEntity.url.LIVE_GOODSREC;
                classzs = LiveGoodsOperateBean.class;
                break;
            case RbEntity.TAG.LIVE_GOODSDEL://删除商品

                params.put("live_id", liveId);
                if (!CollectionUtils.isEmpty(selectedGoodsIds)) {
                    for (String goods_id : selectedGoodsIds) {
                        if (!StringUtils.isEmpty(goods_id)) {
                            // Joins the ids into one comma-separated value. Ids 12 and 34 give
                            // "12,34" or "34,12", because HashSet order is not fixed.
                            params.put("goods_id[]", params.containsKey("goods_id[]") ? params.get("goods_id[]") + "," + goods_id : goods_id);
                        }
                    }
                }
                url = RbEntity.url.LIVE_GOODSDEL;
                classzs = LiveGoodsOperateBean.class;
                break;

        }
        if (!StringUtils.isEmpty(url) && classzs != null) {
            RequestHelper.getWithTag(this, requestTag, url, params, this, classzs, true);
        }
    }

    @Override
    public void onSuccess2(RbEntity entity) {
        switch (entity.rbTag) {
            case RbEntity.TAG.LIVE_GOODLIST://获取商品成功
                // The response list replaces goodsList outright, so references held by earlier
                // code see the old list.
                goodsList = ((LiveGoodsListBean) entity.data).list;
                if (CollectionUtils.isEmpty(goodsList) || goodsList.size() <= 0) {//数据为空
                    //处理当商品被删除，或者商品为空时，直接显示无数据视图
                    if (CollectionUtils.isEmpty(goodsList)) {
                        showEmptyView = true;
                    }
                    // An empty result leaves edit mode through the edit button's own click path,
                    // which resets the label, the selection and the bottom bar.
                    if (isEditMode) {
                        mTvAction.callOnClick();
                    }
                    showNoGoodsView();

                } else {
                    showGoodsView();
                    // The first non-empty load creates the adapter with page count and index 1,
                    // and a from value chosen by role. Later loads reset paging to 1 and hand the
                    // new list to the existing adapter.
                    if (adapter == null) {
                        Bundle args = new Bundle();
                        args.putInt("KEY_PAGE_COUNT", 1);
                        args.putInt("KEY_PAGE_INDEX", 1);
                        args.putInt("KEY_INT_FROM", 0);
                        args.putString("KEY_STRING_FROM", userRole==2?"from_achor":"from_user");
                        adapter = new PagingAdapter<LiveGoodBean>(goodsList,args);
                        mRecycleview.setAdapter(adapter);
                    } else {
                        adapter.setPageIndex(1);
                        adapter.setPageCount(1);
                        if (shouldRefreshAdapter) {
                            adapter.addData(goodsList,null);
                        }
                    }
                }
                // The refresh is ended and the selection is cleared whatever the result was, so
                // ticks never survive a reload.
                mLayoutPtr.refreshComplete();//刷新界面结束
                selectedGoodsIds.clear();//清除已选商品
                break;
            case RbEntity.TAG.LIVE_GOODSREC://推荐商品成功
                // For each selected id, the matching good is marked recommended and every other
                // good is unmarked. With the usual single id, exactly one good ends up
                // recommended.
                for (String goodsId : selectedGoodsIds) {

                    for (LiveGoodBean beans : goodsList) {
                        if (goodsId.equals(beans.getGoods_id())) {
                            beans.setRecommend(true);
                        } else {
                            beans.setRecommend(false);
                        }
                    }
                }
                if (adapter != null) {
                    adapter.setData(goodsList);
                }
                selectedGoodsIds.clear();
                // Sends the text that LiveMessageSender.createEnterText builds for targetId into
                // the room chat through LiveChatManager.
                LiveChatManager.getInstance().pushTextMessage(LiveMessageSender.getInstance().createEnterText(targetId));
                break;
            case RbEntity.TAG.LIVE_GOODSDEL://删除商品成功

                // Collects the goods whose ids were sent, then removes them from goodsList locally
                // instead of reloading from the server.
                List<LiveGoodBean> afterDelGoodsList = new ArrayList<>();
                for (String goodsId : selectedGoodsIds) {
                    for (LiveGoodBean beans : goodsList) {
                        if (goodsId.equals(beans.getGoods_id())) {
                            afterDelGoodsList.add(beans);
                        }
                    }
                }
                goodsList.removeAll(afterDelGoodsList);
                selectedGoodsIds.clear();
                mTvChooseAll.setDrawableLeft(getResources().getDrawable(R.drawable.ic_lc_unchoosen));
                if (adapter != null) {
                    adapter.setData(goodsList);
                    adapter.setSelectAll(false);
                }
                // When the last good is deleted, the empty panel replaces the list and edit mode
                // is left via the edit button's handler.
                if (goodsList.size() <= 0) {
                    showEmptyView = true;
                    showNoGoodsView();
                    if (isEditMode) {
                        onClick(mTvAction);
                    }
                }

                break;
        }
    }

    @Override
    public void onFailure(RbEntity entity) {
        switch (entity.rbTag) {
            case RbEntity.TAG.LIVE_GOODLIST:
                // A failed load shows the empty panel only while showEmptyView allows it, but it
                // always ends the refresh animation.
                if (showEmptyView){
                    showNoGoodsView();
                }
                mLayoutPtr.refreshComplete();
                break;
            case RbEntity.TAG.LIVE_GOODSREC:// 推荐失败
                // Clears the single pending id so a later recommendation or delete does not pick
                // it up.
                selectedGoodsIds.clear();
                ToastUtils.showToast("推荐商品失败");
                break;
            case RbEntity.TAG.LIVE_GOODSDEL://删除失败
                // After a failed delete the list reloads from the server 200 ms later, so local
                // state matches what the server still holds.
                mLayoutPtr.postDelayed(new Runnable() {
                    @Override
                    public void run() {
                        mLayoutPtr.autoRefresh();
                    }
                }, 200);
                break;

        }
    }
}
