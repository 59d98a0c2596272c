/*
 * Shows the user's refund orders in a paged RecyclerView with pull-to-refresh, an empty view, a
 * dismissible tip banner and a button that opens a customer-service chat. Refresh and load-more
 * both go through loadData, which loads the server model (its query reads currentPage) and then
 * replaces or appends the adapter data according to the refreshing flag, stopping the matching
 * spinner. Event-bus registration starts the first refresh and also registers for sticky events,
 * so a REFRESH_TAG event posted before registration still reaches getRefresh, which removes it and
 * refreshes again.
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

import cn.finalteam.loadingviewfinal.OnLoadMoreListener;
import cn.finalteam.loadingviewfinal.RecyclerViewFinal;
import cn.finalteam.loadingviewfinal.SwipeRefreshLayoutFinal;
import cn.finalteam.loadingviewfinal.loadingview.style.AVLoadMoreView;
import cn.xiaoneng.coreapi.ChatParamsBody;
import cn.xiaoneng.uiapi.EPlusFunctionType;
import cn.xiaoneng.uiapi.Ntalker;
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

@EFragment(R.layout.fragment_order_none_layout)
public class RefundOrderFragment extends BaseFragment implements SwipeRefreshLayout.OnRefreshListener, OnLoadMoreListener {

    /**
     * The event-bus tag getRefresh listens on; posting it, sticky or not, reloads this list from
     * page 1.
     */
    public static final String REFRESH_TAG = "tag_refund_refresh";


	@ViewById SwipeRefreshLayoutFinal refreshLayout;
    @ViewById RecyclerViewFinal recyclerView;
    @ViewById View emptyView;
    @ViewById View tipView;
    @ViewById TextView tipText;

    @Bean
    OrderNoPayAdapter adapter;
    /**
     * True for a load-more (append, stop the footer spinner) and false for a refresh (replace,
     * stop the pull spinner); set just before each loadData call.
     */
    boolean refreshing;

    @Model(lazy = true, async = true, query = "uid={com.sellero.shop.service.PersonInfoHelper.getId()}" +
            "&ticket={com.sellero.shop.service.PersonInfoHelper.getTicket()}" +
            "&page={currentPage}",
            orderBy = "refund")
    @ServerModel
    OrderNoneModel_ model;
    /**
     * The page the next load requests through the {currentPage} query parameter.
     */
    int currentPage = 1;

    @AfterViews
    void initViews() {
        SpannableString spannableString = new SpannableString("签收七天可联系卖家退换货，如有争议 平台仲裁");
        // The span runs from length - 4 to length, so only the last four characters of the tip
        // take the colour.
        spannableString.setSpan(new ForegroundColorSpan(Color.parseColor("#286fff")), spannableString.length() - 4, spannableString.length(), 0);
        tipText.setText(spannableString);
        // The banner stays hidden until a refresh succeeds with at least one order.
        tipView.setVisibility(View.GONE);

        LinearLayoutManager linearLayoutManager = new LinearLayoutManager(getContext());
        recyclerView.setLayoutManager(linearLayoutManager);
        AVLoadMoreView avLoadMoreView = new AVLoadMoreView(getContext());
        avLoadMoreView.setIndicatorColor(Color.parseColor("#fd074f"));
        avLoadMoreView.setIndicatorId(0);
        recyclerView.setLoadMoreView(avLoadMoreView);
        recyclerView.setOnLoadMoreListener(this);
        // The RecyclerView switches to the empty view on its own, so loadData has no visibility
        // code for the list.
        recyclerView.setEmptyView(emptyView);
        recyclerView.setAdapter(adapter);

        refreshLayout.setOnRefreshListener(this);
    }

    @Click
    void goToHome() {
        ((SupportActivity) getActivity()).start(MainTabFragment_
                .builder()
                .positionTag(MainTabFragment.TabType.INDEX.getName())
                .build(), 2);
    }

    @Click
    void hideTip() {
        tipView.setVisibility(View.GONE);
    }

    @Click
    void contactService() {
        // Chat options: the current user's avatar, and the click-to-show settings for items and
        // URLs.
        ChatParamsBody chatpb = new ChatParamsBody();
        chatpb.headurl = AppGlobals.currentUser.getHeadimgurl();
        chatpb.itemparams.clicktoshow_type = 1;
        chatpb.clickurltoshow_type = 1;
        Ntalker.getExtendInstance().ntalkerSystem().requestPermissions(getActivity(), XnkfConfig.ChatPermissions.permissions);
        // The branch below treats 0 as success; only then are the avatar style, the plus-menu
        // functions and the link handler set up, otherwise the returned code is logged.
        int code = Ntalker.getBaseInstance().startChat(getContext(), "SETTING_ID_PLACEHOLDER", "示例商店客服", chatpb);
        if (code == 0) {
            Ntalker.getExtendInstance().settings().setHeadIconCircle(getContext(), true);
            Ntalker.getExtendInstance().extensionArea().removeAll();
            Ntalker.getExtendInstance().extensionArea().addPlusFunction(EPlusFunctionType.DEFAULT_PICTRUE);
            Ntalker.getExtendInstance().extensionArea().addPlusFunction(EPlusFunctionType.DEFAULT_CAMERA);
            Ntalker.getExtendInstance().extensionArea().addPlusFunction(EPlusFunctionType.DEFAULT_VIDEO);

            Ntalker.getExtendInstance().message().setOnMsgUrlClickListener(new OnMsgUrlClickListener() {
                @Override
                public void onClickUrlorEmailorNumber(int type, String url) {
                    // Type 1 is handled as a web link and 3 as a phone number; every other value
                    // is treated as an e-mail address.
                    if (type == 1) {
                        Intent viewIntent = new Intent();
                        viewIntent.setAction(android.content.Intent.ACTION_VIEW);
                        if (url.contains("http://") || url.contains("https://")) {
                            viewIntent.setData(Uri.parse(url));
                        } else {
                            viewIntent.setData(Uri.parse("http://" + url));
                        }
                        RefundOrderFragment.this.getContext().startActivity(viewIntent);
                    } else if (type == 3) {
                        // 拨打电话
                        Intent intent = new Intent(Intent.ACTION_DIAL, Uri.parse("tel:"
                                + url));
                        // The dialer is started as a new task.
                        intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                        RefundOrderFragment.this.getContext().startActivity(intent);
                    } else {

                        // 邮件
                        Uri myEmailUri = Uri.parse("mailto:" + url);
                        Intent emailIntent = new Intent(Intent.ACTION_SENDTO, myEmailUri);
                        emailIntent.putExtra(Intent.EXTRA_SUBJECT, "示例商店");
                        emailIntent.putExtra(Intent.EXTRA_TEXT, "投诉建议");
                        // The chooser lets the user pick a mail app for the mailto intent, with
                        // the subject and body already filled in.
                        RefundOrderFragment.this.getContext().startActivity(
                                Intent.createChooser(emailIntent, "请选择邮件类应用"));
                    }
                }

            });
            Log.e("startChat", "打开聊窗成功");
        } else {
            Log.e("startChat", "打开聊窗失败，错误码:" + code);
        }
    }


    @Subscriber(tag = REFRESH_TAG)
    void getRefresh() {
        if (refreshLayout != null) {
            // Removes the sticky copy so that registering again does not repeat this refresh.
            EventBus.getDefault().removeStickyEvent(REFRESH_TAG, NULL.class);
            // Refreshes through the pull-to-refresh control, so its spinner shows while page 1
            // loads.
            refreshLayout.autoRefresh();
        }
    }

    void loadData() {
        // Loads the model; the Failed block handles a failed load, the rest runs once it is loaded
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
            // Code 1 means success. Example: page 1 of 1 sets currentPage to 2 and turns load-more
            // off.
            if (model.getCode() == 1) {
                currentPage = model.getCurrentPage() + 1;
                if (model.getCurrentPage() >= model.getPageCount()) {
                    recyclerView.setHasLoadMore(false);
                } else {
                    recyclerView.setHasLoadMore(true);
                }
                ArrayList<NoPayOrderBean> list = new ArrayList<>();
                if (model.getResult() != null) {
                    list.addAll(model.getResult());
                }
                if (refreshing) {
                    adapter.addData(list);
                    recyclerView.onLoadMoreComplete();
                } else {
                    // The tip banner is shown on every refresh.
                    tipView.setVisibility(View.VISIBLE);
                    adapter.setData(list);
                    refreshLayout.onRefreshComplete();
                }
                // With no orders, the banner is hidden and load-more is turned off, even if the
                // server reported more pages.
                if (adapter.getItemCount() == 0) {
                    tipView.setVisibility(View.GONE);
                    recyclerView.setHasLoadMore(false);
                }
            } else {
                // Any other code shows the server's message and stops only the active spinner; the
                // adapter data is not touched.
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
        currentPage = 1;
        loadData();
    }

    @Override
    public void loadMore() {
        refreshing = true;
        loadData();
    }


    @Override
    public void registerEventBus() {
        super.registerEventBus();
        refreshLayout.autoRefresh();
        // Registering for sticky events delivers any REFRESH_TAG event posted earlier to
        // getRefresh.
        EventBus.getDefault().registerSticky(this);
    }

}
