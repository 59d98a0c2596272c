/*
 * Shows a paged list of orders waiting to be shipped, with pull-to-refresh, load-more and a notice
 * bar that can open a customer-service chat. Both onRefresh and loadMore set loadingMore and call
 * loadOrders. loadOrders loads the server model using currentPage as the page parameter, then
 * replaces or appends the adapter data and stops the matching spinner. A refresh starts when the
 * event bus is registered and whenever an event with waitShopRefreshTag arrives.
 */
package com.sellero.shop.fragment.order;

import android.content.Intent;
import android.graphics.Color;
import android.net.Uri;
import android.support.v4.widget.SwipeRefreshLayout;
import android.support.v7.widget.GridLayoutManager;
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
import com.sellero.shop.fragment.main.MainTabFragment;
import com.sellero.shop.fragment.main.MainTabFragment_;
import com.sellero.shop.rpc.OrderNoneModel_;
import com.sellero.shop.rpc.bean.NoPayOrderBean;
import com.sellero.shop.xnkf.XnkfConfig.ChatPermissions;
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
import org.simple.eventbus.Subscriber;

/**
 * 待出货订单列表
 */
@EFragment(R.layout.fragment_order_none_layout)
public class OrderWaitShopFragment extends BaseFragment implements SwipeRefreshLayout.OnRefreshListener, OnLoadMoreListener {

    /**
     * Event-bus tag; posting an event with it runs getRefresh, which reloads the list from page
     * one.
     */
    public static final String waitShopRefreshTag = "tag_wait_shop_refresh";

    @ViewById
    SwipeRefreshLayoutFinal srlf;
    @ViewById
    RecyclerViewFinal recyclerView;
    @ViewById
    View emptyView;
    @ViewById
    View flNotice;//提示栏
    @ViewById
    TextView tvNotice;
    @Bean
    OrderNoPayAdapter adapter;

    /**
     * The page placeholder reads currentPage when the model loads, so currentPage must hold the
     * wanted page before loadOrders runs.
     */
    @Model(query = "uid={com.sellero.shop.service.PersonInfoHelper.getId()}&ticket={com.sellero.shop.service.PersonInfoHelper.getTicket()}&page={currentPage}",
            async = true,
            lazy = true,
            orderBy = "waitShop")
    @ServerModel
    OrderNoneModel_ model;

    /**
     * True during a load-more request; it decides whether results are appended or replace the
     * list, and which spinner is stopped.
     */
    boolean loadingMore;
    /**
     * Next page to request; onRefresh resets it to 1, and each successful load sets it to the
     * server's current page plus one.
     */
    int currentPage = 1;

    @AfterViews
    void initViews() {
        String tips = "有问题可通过客服或进入订单详情电话联系卖家哦\n仍未解决,联系 平台客服";
        SpannableString ss = new SpannableString(tips);
        // Colors the last four characters of tips, the platform-service text, as a link-like
        // highlight.
        ss.setSpan(new ForegroundColorSpan(Color.parseColor("#286fff")), ss.length() - 4, ss.length(), 0);
        tvNotice.setText(ss);
        // Kept hidden until a successful refresh returns at least one order.
        flNotice.setVisibility(View.GONE);
        //订单列表
        GridLayoutManager manager = new GridLayoutManager(getContext(), 1);
        recyclerView.setLayoutManager(manager);
        AVLoadMoreView view = new AVLoadMoreView(getContext());
        view.setIndicatorColor(Color.parseColor("#fd074f"));
        view.setIndicatorId(0);
        recyclerView.setLoadMoreView(view);
        recyclerView.setOnLoadMoreListener(this);
        recyclerView.setEmptyView(emptyView);
        recyclerView.setAdapter(adapter);
        srlf.setOnRefreshListener(this);
    }

    @Override
    public void registerEventBus() {
        super.registerEventBus();
        // Starts the first load as soon as the fragment is subscribed, so no manual pull is
        // needed.
        srlf.autoRefresh();
    }

    @Click
    void noorder_freelookClicked() {
        ((SupportActivity) getActivity()).start(MainTabFragment_.builder().positionTag(MainTabFragment.TabType.INDEX.getName()).build(), 2);
    }

    @Click
    void imgCloseClicked() {
        flNotice.setVisibility(View.GONE);
    }

    @Click
    void flNoticeClicked() {
        ChatParamsBody body = new ChatParamsBody();
        body.headurl = AppGlobals.currentUser.getHeadimgurl();
        body.itemparams.clicktoshow_type = 1;
        body.clickurltoshow_type = 1;
        // Permissions are requested before the chat starts; startChat returns 0 on success and any
        // other value is logged as an error code.
        Ntalker.getExtendInstance().ntalkerSystem().requestPermissions(getActivity(), ChatPermissions.permissions);
        int res = Ntalker.getBaseInstance().startChat(getContext(), "YOUR_SETTING_ID", "示例商店客服", body);
        if (0 == res) {
            Ntalker.getExtendInstance().settings().setHeadIconCircle(getContext(), true);
            // Clears the chat's extension area before adding the picture, camera and video
            // entries, so repeated clicks do not stack duplicate entries.
            Ntalker.getExtendInstance().extensionArea().removeAll();
            //聊天中添加图片、拍照、录制视频按钮所对应的入口
            Ntalker.getExtendInstance().extensionArea().addPlusFunction(EPlusFunctionType.DEFAULT_PICTRUE);
            Ntalker.getExtendInstance().extensionArea().addPlusFunction(EPlusFunctionType.DEFAULT_CAMERA);
            Ntalker.getExtendInstance().extensionArea().addPlusFunction(EPlusFunctionType.DEFAULT_VIDEO);
            Ntalker.getExtendInstance().message().setOnMsgUrlClickListener(new OnMsgUrlClickListener() {
                @Override
                public void onClickUrlorEmailorNumber(int i, String data) {
                    // The type code selects the handler: 1 opens data as a web link, 3 dials it as
                    // a phone number, and any other value composes an email.
                    if (i == 1) {
                        Intent intent = new Intent();
                        intent.setAction("android.intent.action.VIEW");
                        if (data.contains("http://") || data.contains("https://")) {
                            intent.setData(Uri.parse(data));
                        } else {
                            intent.setData(Uri.parse("http://" + data));
                        }
                        getContext().startActivity(intent);
                    } else if (i == 3) {
                        Intent intent = new Intent(Intent.ACTION_DIAL, Uri.parse("tel:" + data));
                        // Uses a new-task flag so the dialer opens in its own task.
                        intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                        getContext().startActivity(intent);
                    } else {
                        Uri uri = Uri.parse("mailto:" + data);
                        Intent intent = new Intent(Intent.ACTION_SENDTO, uri);
                        intent.putExtra(Intent.EXTRA_SUBJECT, "示例商店");
                        intent.putExtra(Intent.EXTRA_TEXT, "投诉建议");
                        getContext().startActivity(Intent.createChooser(intent, "请选择邮件类应用"));
                    }
                }
            });
            Log.e("startChat", "打开聊窗成功");
        } else {
            Log.e("startChat", "打开聊窗失败，错误码:" + res);
        }
    }

    @Subscriber(tag = waitShopRefreshTag)
    void getRefresh() {
        srlf.autoRefresh();
    }

    void loadOrders() {
        Action.$LoadModel(model);
        // On failure this stops the active spinner and shows a toast, but execution still reaches
        // the result-code check below.
        if (Action.LoadModel.Failed) {
            // Skips view updates when the list view is no longer present.
            if (recyclerView != null) {
                if (loadingMore) {
                    recyclerView.onLoadMoreComplete();
                } else {
                    srlf.onRefreshComplete();
                }
            }
            Action.$Toast(R.string.toast_error_message);
        }
        if (recyclerView != null) {
            if (model.getCode() == 1) {
                //返回当前第几页
                currentPage = model.getCurrentPage() + 1;
                // Once the current page reaches the page count, for example page 3 of 3, load-more
                // is turned off.
                if (model.getCurrentPage() >= model.getPageCount()) {//判断是否为总页数
                    recyclerView.setHasLoadMore(false);//上拉加载
                } else {
                    recyclerView.setHasLoadMore(true);
                }
                ArrayList<NoPayOrderBean> orderList = new ArrayList<NoPayOrderBean>();
                // A null result counts as an empty list, so a refresh clears the adapter instead
                // of keeping old rows.
                if (model.getResult() != null) {
                    orderList.addAll(model.getResult());
                }
                if (loadingMore) {
                    adapter.addData(orderList);
                    recyclerView.onLoadMoreComplete();
                } else {
                    // A refresh shows the notice bar; it is hidden again just below when the list
                    // is empty.
                    flNotice.setVisibility(View.VISIBLE);
                    adapter.setData(orderList);
                    srlf.onRefreshComplete();
                }
                if (adapter.getItemCount() == 0) {
                    flNotice.setVisibility(View.GONE);
                }
            } else {
                // A code other than 1 shows the server's message and stops whichever spinner is
                // active.
                Action.$Toast(model.getMsg());
                if (loadingMore) {
                    recyclerView.onLoadMoreComplete();
                } else {
                    srlf.onRefreshComplete();
                }
            }
        }
    }

    @Override
    public void onRefresh() {
        loadingMore = false;
        // Resets to the first page so the query asks for page 1 and the results replace the list.
        currentPage = 1;
        loadOrders();
    }

    @Override
    public void loadMore() {
        // currentPage is left unchanged here; it still holds the value set by the last successful
        // load.
        loadingMore = true;
        loadOrders();
    }
}
