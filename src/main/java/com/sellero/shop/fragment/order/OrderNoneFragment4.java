/*
 * Shows the user's order list from a paged server model, reloading page one on pull-to-refresh or
 * a tagged event bus message and appending later pages on load-more. onRefresh and loadMore set
 * loadingMore and pageIndex, then call loadData, which loads the model whose query reads
 * pageIndex. loadData then uses loadingMore to decide whether to replace or append the adapter
 * data and which indicator to stop. A notice banner appears after a first-page load with items;
 * tapping it opens a customer chat whose message links go to the browser, dialer or mail apps.
 */
package com.sellero.shop.fragment.order;

import android.content.Intent;
import android.graphics.Color;
import android.net.Uri;
import android.support.v4.widget.SwipeRefreshLayout;
import android.support.v7.widget.LinearLayoutManager;
import android.text.SpannableString;
import android.text.style.ForegroundColorSpan;
import android.util.Log;
import android.view.View;
import android.widget.TextView;

import cn.finalteam.loadingviewfinal.RecyclerViewFinal;
import cn.finalteam.loadingviewfinal.SwipeRefreshLayoutFinal;
import cn.finalteam.loadingviewfinal.OnLoadMoreListener;
import cn.finalteam.loadingviewfinal.loadingview.style.AVLoadMoreView;
import cn.xiaoneng.coreapi.ChatParamsBody;
import cn.xiaoneng.uiapi.EPlusFunctionType;
import cn.xiaoneng.uiapi.OnMsgUrlClickListener;

import com.sellero.base.BaseFragment;
import com.sellero.shop.AppGlobals;
import com.sellero.shop.R;
import com.sellero.shop.adapter.OrderNoPayAdapter;
import com.sellero.shop.fragment.main.MainTabFragment_;
import com.sellero.shop.fragment.main.MainTabFragment;
import com.sellero.shop.rpc.OrderNoneModel_;
import com.sellero.shop.rpc.bean.NoPayOrderBean;
import com.sellero.shop.xnkf.XnkfConfig;
import com.ixrilix.declex.Action;
import com.ixrilix.declex.api.model.Model;
import com.ixrilix.declex.api.server.ServerModel;

import java.util.ArrayList;

import me.yokeyword.fragmentation.SupportActivity;

import org.androidannotations.annotations.AfterViews;
import org.androidannotations.annotations.Bean;
import org.androidannotations.annotations.Click;
import org.androidannotations.annotations.EFragment;
import org.androidannotations.annotations.ViewById;
import org.simple.eventbus.EventBus;
import org.simple.eventbus.NULL;
import org.simple.eventbus.Subscriber;

/**
 * Order list fragment with pull-to-refresh and paged load-more. It implements OnLoadMoreListener as the load-more
 * listener set in initViews. The annotated fields are bound by the injected subclass.
 */
@EFragment(R.layout.fragment_order_none_layout)
public class OrderNoneFragment4 extends BaseFragment implements SwipeRefreshLayout.OnRefreshListener,
        OnLoadMoreListener {
    /**
     * Event tag that triggers a reload through getRefresh, which removes the sticky event under
     * this tag before refreshing.
     */
    public static final String COMMENT_REFRESH_TAG = "tag_comment_refresh";
    @ViewById(R.id.srlf)
    SwipeRefreshLayoutFinal swipeRefreshLayout;
    @ViewById(R.id.recyclerView)
    RecyclerViewFinal recyclerView;
    @ViewById(R.id.emptyView)
    View emptyView;
    @ViewById(R.id.flNotice)
    View noticeLayout;
    @ViewById(R.id.tvNotice)
    TextView noticeText;
    @Bean
    OrderNoPayAdapter adapter;
    /**
     * True while the current load is a load-more. loadData reads it to choose between appending
     * and replacing, and between completing load-more and completing refresh.
     */
    boolean loadingMore;
    /**
     * Next page to request, read by the model query. After a successful load it becomes
     * currentPage + 1, so loading page 2 of 5 leaves 3. onRefresh resets it to 1.
     */
    int pageIndex = 1;

    /**
     * The query embeds the user id, ticket and pageIndex, so pageIndex must hold the wanted page
     * before each load.
     */
    @Model(orderBy = "conment", query = "uid={com.sellero.shop.service.PersonInfoHelper.getId()}&ticket={com.sellero.shop.service.PersonInfoHelper.getTicket()}&page={pageIndex}", async = true,
            lazy = true)
    @ServerModel
    OrderNoneModel_ model;


    @AfterViews
    void initViews() {
        SpannableString spannableString = new SpannableString("签收七天可联系卖家退换货，如有争议 平台仲裁");
        // Colors only the last four characters, from length() - 4 to length().
        spannableString.setSpan(new ForegroundColorSpan(Color.parseColor("#286fff")), spannableString.length
                () - 4, spannableString.length(), 0);
        noticeText.setText(spannableString);
        // Hidden on setup; a successful first-page load shows it unless the list is empty.
        noticeLayout.setVisibility(View.GONE);
        LinearLayoutManager layoutManager = new LinearLayoutManager(getContext());
        recyclerView.setLayoutManager(layoutManager);
        AVLoadMoreView loadMoreView = new AVLoadMoreView(getContext());
        loadMoreView.setIndicatorColor(Color.parseColor("#fd074f"));
        loadMoreView.setIndicatorId(0);
        recyclerView.setLoadMoreView(loadMoreView);
        // Load-more callbacks arrive through loadMore(), which sets loadingMore before loading.
        recyclerView.setOnLoadMoreListener(this);
        recyclerView.setEmptyView(emptyView);
        recyclerView.setAdapter(adapter);
        swipeRefreshLayout.setOnRefreshListener(this);
    }

    @Click(R.id.noorder_freelook)
    void openMainFragment() {
        ((SupportActivity) getActivity()).start(MainTabFragment_.builder().positionTag(MainTabFragment.TabType.INDEX.getName()).build(),
                2);
    }

    @Click(R.id.flNotice)
    void startChat2() {
        ChatParamsBody chatParamsBody = new ChatParamsBody();
        chatParamsBody.headurl = AppGlobals.currentUser.getHeadimgurl();
        chatParamsBody.itemparams.clicktoshow_type = 1;
        chatParamsBody.clickurltoshow_type = 1;
        cn.xiaoneng.uiapi.Ntalker.getExtendInstance().ntalkerSystem().requestPermissions(getActivity(), XnkfConfig.ChatPermissions.permissions);
        // A return of 0 is the success path. The chat settings below are applied only then; any
        // other code is just logged.
        int i = cn.xiaoneng.uiapi.Ntalker.getBaseInstance().startChat(getContext(), "your_setting_id", "示例商店客服", chatParamsBody);
        if (i == 0) {
            cn.xiaoneng.uiapi.Ntalker.getExtendInstance().settings().setHeadIconCircle(getContext(), true);
            // Clearing first leaves the plus panel with exactly picture, camera and video.
            cn.xiaoneng.uiapi.Ntalker.getExtendInstance().extensionArea().removeAll();
            cn.xiaoneng.uiapi.Ntalker.getExtendInstance().extensionArea().addPlusFunction(EPlusFunctionType.DEFAULT_PICTRUE);
            cn.xiaoneng.uiapi.Ntalker.getExtendInstance().extensionArea().addPlusFunction(EPlusFunctionType.DEFAULT_CAMERA);
            cn.xiaoneng.uiapi.Ntalker.getExtendInstance().extensionArea().addPlusFunction(EPlusFunctionType.DEFAULT_VIDEO);
            cn.xiaoneng.uiapi.Ntalker.getExtendInstance().message().setOnMsgUrlClickListener(new OnMsgUrlClickListener() {

                @Override
                public void onClickUrlorEmailorNumber(int type, String urlorEmailorNumber) {
                    if (type == 1) {// 点击网页
                        Intent intent = new Intent();
                        intent.setAction("android.intent.action.VIEW");
                        Uri url;
                        if (urlorEmailorNumber.contains("http://") || urlorEmailorNumber.contains("https://")) {
                            url = Uri.parse(urlorEmailorNumber);
                        } else {
                            url = Uri.parse("http://" + urlorEmailorNumber);
                        }
                        intent.setData(url);
                        getContext().startActivity(intent);
                    } else if (type == 3) {// 电话类型
                        Intent intent = new Intent(Intent.ACTION_DIAL, Uri.parse("tel:" + urlorEmailorNumber));
                        intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                        getContext().startActivity(intent);
                    } else {// 邮箱
                        Uri data = Uri.parse("mailto:" + urlorEmailorNumber);
                        Intent intent = new Intent(Intent.ACTION_SENDTO, data);
                        intent.putExtra(Intent.EXTRA_SUBJECT, "示例商店");
                        intent.putExtra(Intent.EXTRA_TEXT, "投诉建议");
                        getContext().startActivity(Intent.createChooser(intent, "请选择邮件类应用"));
                    }
                }

            });
            Log.e("startChat", "打开聊窗成功");
        } else {
            Log.e("startChat", "打开聊窗失败，错误码:" + i);
        }
    }

    @Click(R.id.imgClose)
    void hideNotice() {
        noticeLayout.setVisibility(View.GONE);
    }

    @Subscriber(tag = COMMENT_REFRESH_TAG)
    void getRefresh() {
        // When the views are not bound yet, nothing happens and the sticky event is left in place.
        if (swipeRefreshLayout != null) {
            EventBus.getDefault().removeStickyEvent(COMMENT_REFRESH_TAG, NULL.class);
            swipeRefreshLayout.autoRefresh();
        }
    }

    void loadData() {
        // Action.LoadModel.Failed is read right after this load to detect a failed request.
        Action.$LoadModel(model);
        if (Action.LoadModel.Failed) {
            // On failure, only the indicator matching the current mode is stopped before the error
            // toast.
            if (loadingMore) {
                recyclerView.onLoadMoreComplete();
            } else {
                if (swipeRefreshLayout != null) {
                    swipeRefreshLayout.onRefreshComplete();
                }
            }
            Action.$Toast(R.string.toast_error_message);
        }
        if (recyclerView != null) {
            // Code 1 is the success branch. Any other code shows the server message and leaves the
            // adapter data and pageIndex unchanged.
            if (model.getCode() == 1) {
                pageIndex = model.getCurrentPage() + 1;
                // Load-more is disabled once the current page reaches the page count, for example
                // page 3 of 3.
                if (model.getCurrentPage() >= model.getPageCount()) {
                    recyclerView.setHasLoadMore(false);
                } else {
                    recyclerView.setHasLoadMore(true);
                }
                ArrayList<NoPayOrderBean> orders = new ArrayList<>();
                // A null result is handled as an empty page, so setData still clears the list on
                // refresh.
                if (model.getResult() != null) {
                    orders.addAll(model.getResult());
                }
                if (loadingMore) {
                    adapter.addData(orders);
                    recyclerView.onLoadMoreComplete();
                } else {
                    // The banner is shown only on a refresh-mode success. The item-count check
                    // below hides it again when the list ends up empty.
                    noticeLayout.setVisibility(View.VISIBLE);
                    adapter.setData(orders);
                    if (swipeRefreshLayout != null) {
                        swipeRefreshLayout.onRefreshComplete();
                    }
                }
                // This check runs after both append and replace, so an empty adapter always hides
                // the banner.
                if (adapter.getItemCount() == 0) {
                    noticeLayout.setVisibility(View.GONE);
                }
            } else {
                Action.$Toast(model.getMsg());
                if (loadingMore) {
                    recyclerView.onLoadMoreComplete();
                } else {
                    if (swipeRefreshLayout != null) {
                        swipeRefreshLayout.onRefreshComplete();
                    }
                }
            }
        }
    }

    @Override
    public void onRefresh() {
        loadingMore = false;
        // Refresh always restarts from page 1 so the replaced data begins at the first page.
        pageIndex = 1;
        loadData();
    }

    @Override
    public void loadMore() {
        // pageIndex is not changed here; it keeps the value set by the last successful load.
        loadingMore = true;
        loadData();
    }

    @Override
    public void registerEventBus() {
        super.registerEventBus();
        //显示下拉刷新
        swipeRefreshLayout.autoRefresh();
        EventBus.getDefault().registerSticky(this);
    }
}
