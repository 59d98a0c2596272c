/*
 * Shows a paged, pull-to-refresh list of orders loaded from a server model, along with a
 * dismissable notice strip, a shortcut to the home tab and a customer-service chat entry.
 * Pull-to-refresh, load-more and a delete event all lead into loadData, which reads the model and
 * either replaces or appends the adapter's rows depending on isLoadingMore. currentPage is the
 * shared state between them: it is reset to 1 before a full reload and set to the server's page
 * plus one after each successful load. The model query reads currentPage through its page
 * placeholder, so it must be set before each load.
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
import me.yokeyword.fragmentation.SupportFragment;

import org.androidannotations.annotations.AfterViews;
import org.androidannotations.annotations.Bean;
import org.androidannotations.annotations.Click;
import org.androidannotations.annotations.EFragment;
import org.androidannotations.annotations.ViewById;
import org.simple.eventbus.Subscriber;

@EFragment(R.layout.fragment_order_none_layout)
public class OrderNoneFragment extends BaseFragment implements SwipeRefreshLayout.OnRefreshListener, OnLoadMoreListener {
    public static final String TAG_DELETE_REFRESH = "tag_delete_refresh";
    /**
     * The uid, ticket and page placeholders are filled when the model loads, so whatever
     * currentPage holds at that moment is the page requested.
     */
    @Model(
            async = true,
            lazy = true,
            orderBy = "none",
            query = "uid={com.sellero.shop.service.PersonInfoHelper.getId()}&" +
                    "ticket={com.sellero.shop.service.PersonInfoHelper.getTicket()}&" +
                    "page={currentPage}")
    @ServerModel
    OrderNoneModel_ model;
    @Bean
    OrderNoPayAdapter adapter;
    @ViewById
    SwipeRefreshLayoutFinal refreshLayout;
    @ViewById
    RecyclerViewFinal recyclerView;
    @ViewById
    View emptyView, noticeLayout;
    @ViewById
    TextView noticeText;

    //请求的页数
    int currentPage = 1;
    //是否需要继续分页
    boolean isLoadingMore;

    /**
     * Runs once the views are injected and wires the list, the load-more footer, the empty view
     * and the refresh listener to this fragment.
     */
    @AfterViews
    void initViews() {
        SpannableString mSpannable = new SpannableString("签收七天可联系卖家退换货，如有争议 平台仲裁");
        // The text is 22 characters long, so the span runs from 18 to 22 and colours only the last
        // four characters.
        mSpannable.setSpan(new ForegroundColorSpan(Color.parseColor("#286fff")), mSpannable.length() - 4,
                mSpannable.length(),
                0);
        noticeText.setText(mSpannable);

        // The notice starts hidden; hideNotice and every full reload in loadData also hide it.
        noticeLayout.setVisibility(View.GONE);
        LinearLayoutManager layoutmanager = new LinearLayoutManager(getContext());
        recyclerView.setLayoutManager(layoutmanager);
        AVLoadMoreView avLoadMoreView = new AVLoadMoreView(getContext());
        avLoadMoreView.setIndicatorColor(Color.parseColor("#fd074f"));
        avLoadMoreView.setIndicatorId(0);
        recyclerView.setLoadMoreView(avLoadMoreView);
        // Scrolling to the end calls loadMore on this fragment.
        recyclerView.setOnLoadMoreListener(this);

        //设置空视图（可以自己定义空视图）
        recyclerView.setEmptyView(emptyView);

        recyclerView.setAdapter(adapter);

        // A pull gesture calls onRefresh on this fragment.
        refreshLayout.setOnRefreshListener(this);
    }

    @Click
    void openHomePage() {
        // The cast requires the host activity to be a SupportActivity.
        SupportActivity activity = (SupportActivity) getActivity();
        // SINGLETASK makes the fragmentation library reuse an existing main-tab fragment instead
        // of stacking a new one, and the tab is positioned on the index page.
        activity.start(MainTabFragment_.builder()
                .positionTag(MainTabFragment.TabType.INDEX.getName())
                .build(), SupportFragment.SINGLETASK);
    }

    @Click
    void hideNotice() {
        noticeLayout.setVisibility(View.GONE);
    }

    @Click
    void openCustomerService() {
        ChatParamsBody parambody = new ChatParamsBody();
        parambody.headurl = AppGlobals.currentUser.getHeadimgurl();
        parambody.itemparams.clicktoshow_type = 1;
        parambody.clickurltoshow_type = 1;
        // Chat permissions are requested before the chat is opened.
        Ntalker.getExtendInstance().ntalkerSystem().requestPermissions(getActivity(), XnkfConfig.ChatPermissions.permissions);
        // A return value of 0 means the chat window opened; only then are the icon style,
        // extension buttons and link handler set up.
        int chat = Ntalker.getBaseInstance().startChat(getContext(), "YOUR_XN_SETTING_ID", "示例网店客服", parambody);
        if (chat == 0) {
            Ntalker.getExtendInstance().settings().setHeadIconCircle(getContext(), true);
            // The extension area is cleared first so that only picture, camera and video remain,
            // even if this runs more than once.
            Ntalker.getExtendInstance().extensionArea().removeAll();
            Ntalker.getExtendInstance().extensionArea().addPlusFunction(EPlusFunctionType.DEFAULT_PICTRUE);
            Ntalker.getExtendInstance().extensionArea().addPlusFunction(EPlusFunctionType.DEFAULT_CAMERA);
            Ntalker.getExtendInstance().extensionArea().addPlusFunction(EPlusFunctionType.DEFAULT_VIDEO);
            Ntalker.getExtendInstance().message().setOnMsgUrlClickListener(new OnMsgUrlClickListener() {
                @Override
                public void onClickUrlorEmailorNumber(int type, String content) {
                    // Type 1 is handled as a link and type 3 as a phone number, and every other
                    // type is treated as an email address.
                    if (type == 1) {
                        //如果是链接则启动系统浏览器打开链接
                        Intent intent = new Intent();
                        intent.setAction("android.intent.action.VIEW");
                        Uri content_url = content.contains("http://") || content.contains("https://")
                                ? Uri.parse(content) : Uri.parse("http://" + content);
                        intent.setData(content_url);
                        OrderNoneFragment.this.getContext().startActivity(intent);
                    } else if (type == 3) {
                        //如果是电话则启动拨号软件
                        Intent intent = new Intent(Intent.ACTION_DIAL, Uri.parse("tel:" + content));
                        // Starting with a new-task flag lets the dialer open as its own task.
                        intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                        OrderNoneFragment.this.getContext().startActivity(intent);
                    } else {
                        //如果是邮箱则启动邮件软件
                        Uri uri = Uri.parse("mailto:" + content);
                        Intent it = new Intent(Intent.ACTION_SENDTO, uri);
                        it.putExtra(Intent.EXTRA_SUBJECT, "示例网店"); // 主题
                        it.putExtra(Intent.EXTRA_TEXT, "投诉建议"); // 内容
                        // A chooser lets the user pick a mail app instead of relying on a default
                        // handler.
                        OrderNoneFragment.this.getContext().startActivity(Intent.createChooser(it, "请选择邮件类应用"));
                    }
                }

            });
            Log.e("startChat", "打开聊窗成功");
        } else {
            Log.e("startChat", "打开聊窗失败，错误码:" + chat);
        }
    }

    /**
     * Once the fragment is subscribed to events, this starts the refresh layout's own refresh, so
     * the first page begins loading through the refresh listener set in initViews.
     */
    @Override
    public void registerEventBus() {
        super.registerEventBus();
        refreshLayout.autoRefresh();
    }

    /**
     * Loads the model for currentPage, then updates the list in append or replace mode according
     * to isLoadingMore, and ends the matching spinner in every branch.
     */
    void loadData() {
        Action.$LoadModel(model);
        // On a failed load the active footer or refresh spinner is stopped and a generic error
        // toast is shown.
        if (Action.LoadModel.Failed) {
            // The null checks skip view updates when the views are not bound, for example after
            // the view has been destroyed.
            if (recyclerView != null) {
                if (isLoadingMore) {
                    recyclerView.onLoadMoreComplete();
                } else {
                    refreshLayout.onRefreshComplete();
                }
            }
            Action.$Toast(R.string.toast_error_message);
        }
        if (recyclerView != null) {
            if (model.getCode() == 1) {
                // If the server reports page 2 of 3, the next request is page 3 and load-more
                // stays on; at page 3 of 3, load-more is switched off.
                currentPage = model.getCurrentPage() + 1;
                if (model.getCurrentPage() >= model.getPageCount()) {
                    recyclerView.setHasLoadMore(false);
                } else {
                    recyclerView.setHasLoadMore(true);
                }
                // Unpaid results are placed ahead of the other results in one list, and either
                // source may be null.
                ArrayList<NoPayOrderBean> lists = new ArrayList<>();
                if (model.getNoPayResult() != null) {
                    lists.addAll(model.getNoPayResult());
                }
                if (model.getResult() != null) {
                    lists.addAll(model.getResult());
                }
                // A load-more appends rows, while a refresh replaces them and hides the notice.
                if (isLoadingMore) {
                    adapter.addData(lists);
                    recyclerView.onLoadMoreComplete();
                } else {
                    noticeLayout.setVisibility(View.GONE);
                    adapter.setData(lists);
                    refreshLayout.onRefreshComplete();
                }

                // When there are no rows at all, the load-more footer is turned off so it cannot
                // fire against an empty list.
                if (adapter.getItemCount() == 0) {
                    noticeLayout.setVisibility(View.GONE);
                    recyclerView.setHasLoadMore(false);
                }
            } else {
                // Any code other than 1 shows the server's message and only stops the spinner,
                // leaving the current rows and currentPage as they are.
                Action.$Toast(model.getMsg());
                if (isLoadingMore) {
                    recyclerView.onLoadMoreComplete();
                } else {
                    refreshLayout.onRefreshComplete();
                }
            }
        }
    }

    /**
     * Starts a full reload from page 1 in replace mode.
     */
    @Override
    public void onRefresh() {
        isLoadingMore = false;
        currentPage = 1;
        loadData();
    }

    /**
     * Keeps currentPage, which already holds the page after the last successful load.
     */
    @Override
    public void loadMore() {
        isLoadingMore = true;
        loadData();
    }

    /**
     * Handles the delete-refresh event with the same full reload as onRefresh, but skips it when
     * the layout is not bound.
     */
    @Subscriber(tag = TAG_DELETE_REFRESH)
    void getRefresh() {
        if (refreshLayout != null) {
            isLoadingMore = false;
            currentPage = 1;
            loadData();
        }
    }

}
