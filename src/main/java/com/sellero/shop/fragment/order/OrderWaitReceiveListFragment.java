/*
 * Shows orders awaiting receipt in a paged list with pull-to-refresh and load-more, a notice bar
 * and a customer-service chat entry. After views are bound, initViews styles the notice, sets up
 * the recycler view and registers this fragment for refresh and load-more; registerEventBus then
 * starts an automatic refresh. onRefresh and loadMore set loadingMore and currentPage, and both
 * call loadOrders, which loads the model and replaces or appends adapter rows. A bus event with
 * WAIT_RECEIVE_REFRESH_TAG reaches getRefresh and starts the same refresh.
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

import org.androidannotations.annotations.ViewById;
import org.simple.eventbus.Subscriber;

/**
 * 待收货订单
 */
@org.androidannotations.annotations.EFragment(value = R.layout.fragment_order_none_layout)
public class OrderWaitReceiveListFragment extends BaseFragment
        implements SwipeRefreshLayout.OnRefreshListener, cn.finalteam.loadingviewfinal.OnLoadMoreListener {
    /**
     * Posts on the event bus with this tag reach getRefresh, which reloads the list.
     */
    public static final String WAIT_RECEIVE_REFRESH_TAG = "tag_wait_receive_refresh";

    @ViewById
    SwipeRefreshLayoutFinal swipeRefreshLayout;
    @ViewById
    RecyclerViewFinal recyclerView;
    @ViewById
    View emptyView;
    @ViewById
    View noticeView;
    @ViewById
    TextView noticeText;
    @org.androidannotations.annotations.Bean
    OrderNoPayAdapter adapter;

    /**
     * The query embeds currentPage, so the value set before loadOrders decides which page is
     * requested.
     */
    @Model(
            async = true,
            lazy = true,
            orderBy = "waitReceive",
            query = "uid={com.sellero.shop.service.PersonInfoHelper.getId()}" +
                    "&ticket={com.sellero.shop.service.PersonInfoHelper.getTicket()}" +
                    "&page={currentPage}"
    )
    @ServerModel
    OrderNoneModel_ model;

    /**
     * Next page to request; onRefresh resets it to 1 and each successful load sets it to the
     * returned page plus one.
     */
    int currentPage = 1;
    /**
     * True during a load-more and false during a refresh; loadOrders uses it to choose between
     * appending and replacing rows and which spinner to stop.
     */
    boolean loadingMore;

    @org.androidannotations.annotations.AfterViews
    void initViews() {
        SpannableString spannableString = new SpannableString("签收七天可联系卖家退换货，如有争议 平台仲裁");
        // The text has 22 characters, so the span covers indices 18 to 21, the last four
        // characters after the space.
        spannableString.setSpan(new ForegroundColorSpan(Color.parseColor("#286fff")),
                spannableString.length() - 4, spannableString.length(),
                0);

        noticeText.setText(spannableString);

        // The notice starts hidden and is shown once a refresh loads orders.
        noticeView.setVisibility(View.GONE);

        LinearLayoutManager manager = new LinearLayoutManager(getContext());
        recyclerView.setLayoutManager(manager);
        AVLoadMoreView loadMoreView = new AVLoadMoreView(getContext());
        loadMoreView.setIndicatorColor(Color.parseColor("#fd074f"));
        loadMoreView.setIndicatorId(0);
        recyclerView.setLoadMoreView(loadMoreView);
        // This fragment gets load-more through loadMore() and pull-to-refresh through onRefresh.
        recyclerView.setOnLoadMoreListener(this);
        recyclerView.setEmptyView(emptyView);
        recyclerView.setAdapter(adapter);

        swipeRefreshLayout.setOnRefreshListener(this);
    }

    @Override
    public void registerEventBus() {
        // Every call starts an automatic refresh, so the list reloads each time the bus is
        // registered, not just the first time.
        super.registerEventBus();
        swipeRefreshLayout.autoRefresh();
    }

    /**
     * The cast needs the host activity to be a SupportActivity; the index tab of the main screen
     * is opened.
     */
    @org.androidannotations.annotations.Click
    void onFreeLookClicked() {
        ((SupportActivity) getActivity()).start(
                MainTabFragment_.builder().positionTag(MainTabFragment.TabType.INDEX.getName()).build(), 2);
    }

    @org.androidannotations.annotations.Click
    void onCloseNoticeClicked() {
        noticeView.setVisibility(View.GONE);
    }

    /**
     * Requests the chat SDK permissions and then starts a chat; only a zero result leads to the
     * avatar, extension buttons and link handler being configured, while any other result logs the
     * error code.
     */
    @org.androidannotations.annotations.Click
    void onContactServiceClicked() {
        ChatParamsBody body = new ChatParamsBody();
        body.headurl = AppGlobals.currentUser.getHeadimgurl();

        body.itemparams.clicktoshow_type = 1;
        body.clickurltoshow_type = 1;
        Ntalker.getExtendInstance()
                .ntalkerSystem()
                // 给sdk申请动态权限
                .requestPermissions(getActivity(), XnkfConfig.ChatPermissions.permissions);
        int result = Ntalker.getBaseInstance().startChat(getContext(),
                "XNKF_SETTING_ID",
                "示例商店客服",
                body);
        if (result == 0) {
            // 设置头像是否显示成圆形
            Ntalker.getExtendInstance().settings().setHeadIconCircle(getContext(), true);
            // 清空扩展区
            Ntalker.getExtendInstance().extensionArea().removeAll();
            // 添加默认扩展按钮
            Ntalker.getExtendInstance().extensionArea().addPlusFunction(
                    EPlusFunctionType.DEFAULT_PICTRUE
            );
            // The extension area was emptied just above, so repeated successful starts do not
            // stack duplicate buttons.
            Ntalker.getExtendInstance().extensionArea().addPlusFunction(
                    EPlusFunctionType.DEFAULT_CAMERA
            );
            Ntalker.getExtendInstance().extensionArea().addPlusFunction(
                    EPlusFunctionType.DEFAULT_VIDEO
            );

            Ntalker.getExtendInstance().message().setOnMsgUrlClickListener(new OnMsgUrlClickListener() {
                @Override
                public void onClickUrlorEmailorNumber(int type, String value) {
                    // Type 1 is handled as a web link, 3 as a phone number and every other type as
                    // an email address.
                    if (type == 1) {

                        Intent viewIntent = new Intent();
                        viewIntent.setAction("android.intent.action.VIEW");

                        Uri content_url = null;
                        if (value.contains("http://") || value.contains("https://")) {
                            content_url = Uri.parse(value);

                        } else {
                            content_url = Uri.parse("http://" + value);
                        }
                        viewIntent.setData(content_url);
                        getContext().startActivity(viewIntent);
                    } else if (type == 3) {
                        Intent intent = new Intent("android.intent.action.DIAL",
                                Uri.parse("tel:" + value));
                        intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                        getContext().startActivity(intent);

                    } else {
                        Uri uri = Uri.parse("mailto:" + value);
                        Intent intent = new Intent(Intent.ACTION_SENDTO, uri);
                        intent.putExtra(Intent.EXTRA_SUBJECT, "示例商店");
                        intent.putExtra(Intent.EXTRA_TEXT, "投诉建议");
                        // Wraps the send intent in a chooser so the user picks which mail app
                        // handles it.
                        getContext().startActivity(Intent.createChooser(intent, "请选择邮件类应用"));

                    }
                }
            });
            Log.e("startChat", "打开聊窗成功");
        } else {
            Log.e("startChat", "打开聊窗失败，错误码:" + result);
        }
    }

    @Subscriber(tag = WAIT_RECEIVE_REFRESH_TAG)
    void getRefresh() {
        swipeRefreshLayout.autoRefresh();
    }

    /**
     * Loads the model through the Action call, then updates the list from it; the failure branch
     * stops the active spinner and shows a generic error toast, and every list update is skipped
     * once recyclerView is gone.
     */
    void loadOrders() {
        Action.$LoadModel(model);

        if (Action.LoadModel.Failed) {

            if (recyclerView != null) {
                if (loadingMore) {
                    recyclerView.onLoadMoreComplete();
                } else {
                    swipeRefreshLayout.onRefreshComplete();
                }
            }

            Action.$Toast(R.string.toast_error_message);
        }

        if (recyclerView != null) {
            if (model.getCode() == 1) {
                // Page 1 of 3 sets currentPage to 2 and leaves load-more on; page 3 of 3 turns it
                // off.
                currentPage = model.getCurrentPage() + 1;

                if (model.getCurrentPage() >= model.getPageCount()) {
                    recyclerView.setHasLoadMore(false);
                } else {
                    recyclerView.setHasLoadMore(true);
                }

                // A null result gives an empty list, so a refresh still clears old rows.
                ArrayList<NoPayOrderBean> items = new ArrayList<>();
                if (model.getResult() != null) {
                    items.addAll(model.getResult());
                }

                if (loadingMore) {
                    adapter.addData(items);
                    recyclerView.onLoadMoreComplete();
                } else {
                    noticeView.setVisibility(View.VISIBLE);
                    adapter.setData(items);
                    swipeRefreshLayout.onRefreshComplete();
                }
                // An empty list hides the notice.
                if (adapter.getItemCount() == 0)
                    noticeView.setVisibility(View.GONE);
            } else {
                // A code other than 1 toasts the server message and only stops the spinner; rows
                // and currentPage stay as they were.
                Action.$Toast(model.getMsg());
                if (loadingMore) {
                    recyclerView.onLoadMoreComplete();
                } else {
                    swipeRefreshLayout.onRefreshComplete();
                }
            }
        }
    }

    @Override
    public void onRefresh() {
        // Resetting to page 1 makes the next load request the first page and replace every row.
        loadingMore = false;
        currentPage = 1;
        loadOrders();
    }

    @Override
    public void loadMore() {
        // currentPage keeps the value set by the last successful load, so this requests the
        // following page and appends it.
        loadingMore = true;
        loadOrders();
    }
}
