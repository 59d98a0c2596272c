/*
 * Shows a home tab made of a header view, a one-column goods list with pull-to-refresh and
 * load-more paging, a footer image that opens the full goods list, and a background image taken
 * from the home data. A refresh builds queryData from the current user, resets currentPage to 1
 * and requests both the home model and the first page. A refresh starts from autoRefresh when the
 * activity is created, or from refresh(). loadMore requests whatever page currentPage holds. The
 * refreshing flag marks append mode: it chooses addData over setData, and it decides which loading
 * indicator stopLoading completes. Each time the fragment becomes visible with a logged-in user,
 * it requests the good-luck and red-packet popups.
 */
package com.sellero.shop.fragment.main;

import android.app.Dialog;
import android.graphics.Color;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v4.widget.SwipeRefreshLayout;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import cn.finalteam.loadingviewfinal.RecyclerViewFinal;
import cn.finalteam.loadingviewfinal.SwipeRefreshLayoutFinal;
import cn.finalteam.loadingviewfinal.loadingview.style.AVLoadMoreView;

import com.sellero.shop.AppGlobals;
import com.sellero.shop.R;
import com.sellero.shop.adapter.GoodsGetAdapter;
import com.sellero.shop.adapter.view.HomeIndexHeaderView;
import com.sellero.shop.adapter.view.HomeIndexHeaderView_;
import com.sellero.shop.dialog.DailyGiftDialog;
import com.sellero.shop.dialog.DialogListenerAdapter;
import com.sellero.shop.dialog.DialogPresenter;
import com.sellero.shop.dialog.GoodLuckDialog;
import com.sellero.shop.fragment.hybrid.model.OpenActivityModel;
import com.sellero.shop.fragment.hybrid.model.OpenUrlModel;
import com.sellero.shop.rpc.GoodLuckModel_;
import com.sellero.shop.rpc.HomeModel_;
import com.sellero.shop.rpc.HomePagingModel_;
import com.sellero.shop.rpc.OpenPacketModel_;
import com.sellero.shop.rpc.ShowRedpacketModel_;
import com.sellero.shop.rpc.bean.HomeBean;
import com.sellero.shop.rpc.bean.HomeIndexCategoryBean_;
import com.sellero.shop.rpc.bean.OpenRedPacketBean;
import com.sellero.shop.rpc.bean.ShowRedpacketBean;
import com.sellero.shop.rpc.bean.item.HomeActivityItemsBean;
import com.sellero.shop.rpc.bean.item.HomeGoodsItemsBean;
import com.sellero.shop.util.UrlRouter;
import com.sellero.shop.util2.HybridJumper;
import com.sellero.shop.view.GridSpacingDecoration;
import com.ixrilix.declex.Action;
import com.ixrilix.declex.api.model.Model;
import com.ixrilix.declex.api.server.ServerModel;

import org.androidannotations.annotations.AfterViews;
import org.androidannotations.annotations.Bean;
import org.androidannotations.annotations.Click;
import org.androidannotations.annotations.EFragment;
import org.androidannotations.annotations.FragmentArg;
import org.androidannotations.annotations.IgnoreWhen;
import org.androidannotations.annotations.UiThread;
import org.androidannotations.annotations.ViewById;
import org.androidannotations.annotations.res.StringRes;

/**
 * AndroidAnnotations generates a subclass of this fragment that inflates the layout and injects
 * the annotated views, beans, arguments and resources.
 */
@EFragment(R.layout.fragment_main_index_home_layout)
public class IndexHomeFragment2 extends MainFragmentHost implements SwipeRefreshLayout.OnRefreshListener,
    cn.finalteam.loadingviewfinal.HeaderAndFooterRecyclerViewAdapter.OnItemClickListener, cn.finalteam.loadingviewfinal.OnLoadMoreListener {

    public static final String SHOW_MESSAGE_TAG = "tag_show_message";

    @FragmentArg
    HomeIndexCategoryBean_ category;

    /**
     * Fragment argument handed back unchanged by getPosition.
     */
    @FragmentArg
    int position;

    @ViewById
    SwipeRefreshLayoutFinal swipeRefreshLayout;

    /**
     * A RecyclerViewFinal wraps the given adapter to add header, footer and load-more support.
     */
    @ViewById(R.id.dataList)
    RecyclerViewFinal recyclerView;

    @ViewById
    ImageView backgroundImage;

    @Bean
    GoodsGetAdapter adapter;

    cn.finalteam.loadingviewfinal.HeaderAndFooterRecyclerViewAdapter wrapperAdapter;

    /**
     * The query fills lat/lng from GlobalConfig and appends queryData, so queryData must be set,
     * as onRefresh does, before loadHome runs; queryData carries its own leading '&'.
     */
    @Model(
        async = true,
        lazy = true,
        query = "userLat={com.sellero.shop.GlobalConfig.lat}&userLng={com.sellero.shop.GlobalConfig.lng}{queryData}",
        orderBy = "home"
    )
    @ServerModel
    HomeModel_ homeModel;

    /**
     * Same template with currentPage at the front, so the page fetched is whatever currentPage
     * holds when loadHomePaging runs.
     */
    @Model(
        async = true,
        lazy = true,
        query = "{currentPage}&userLat={com.sellero.shop.GlobalConfig.lat}&userLng={com.sellero.shop.GlobalConfig.lng}{queryData}",
        orderBy = "bktj"
    )
    @ServerModel
    HomePagingModel_ homePagingModel;

    @Model(async = true, lazy = true, orderBy = "show_red_packet")
    @ServerModel
    ShowRedpacketModel_ showRedpacketModel;

    @Model(async = true, lazy = true, orderBy = "open_red_packet")
    @ServerModel
    OpenPacketModel_ openPacketModel;

    @Model(async = true, lazy = true, orderBy = "isPopUpNewUserSkip")
    @ServerModel
    GoodLuckModel_ goodLuckModel;

    /**
     * Bound in showRedPacketDialog; its confirm callback receives the opened packet data.
     */
    @Bean(DailyGiftDialog.class)
    DialogPresenter<String, OpenRedPacketBean> redPacketDialog;

    @Bean(GoodLuckDialog.class)
    DialogPresenter goodLuckDialog;

    /**
     * Text for the progress dialog shown while openRedPacket waits.
     */
    @StringRes
    String progressMessage;

    HomeIndexHeaderView headerView;
    View footerView;
    /**
     * Empty for a guest, otherwise "&uid=…&ticket=…"; it is appended to both list queries.
     */
    String queryData;
    /**
     * True while appending a further page (loadMore) and false for a full reload, so it marks
     * load-more mode rather than pull-to-refresh.
     */
    boolean refreshing = false;
    /**
     * Next page to request: 1 after a refresh, and the server's page + 1 after each successful
     * page.
     */
    int currentPage = 1;

    @AfterViews
    void initViews() {
        // 头部视图布局
        recyclerView.addHeaderView(headerView = HomeIndexHeaderView_.create(getContext()));
        // 底部视图布局
        footerView = createFooterView();
        // Stays hidden until the last page is reached; onHomePagingLoaded toggles it.
        footerView.setVisibility(View.GONE);
        recyclerView.addFooterView(footerView);
        // 加载更多视图
        AVLoadMoreView view = new cn.finalteam.loadingviewfinal.loadingview.style.AVLoadMoreView(getContext());
        view.setIndicatorColor(Color.parseColor("#fd074f"));
        view.setIndicatorId(0);
        recyclerView.setLoadMoreView(view);
        recyclerView.addItemDecoration(new GridSpacingDecoration(getContext(), 1, 10, Color.parseColor("#eeeeee")));
        recyclerView.setOnLoadMoreListener(this);
        // A one-column grid lays the goods out as a vertical list.
        GridLayoutManager layoutManager = new GridLayoutManager(getContext(), 1);
        recyclerView.setLayoutManager(layoutManager);
        recyclerView.setAdapter(adapter);
        // After setAdapter the list holds a header/footer wrapper around adapter, and getAdapter
        // returns that wrapper, which the cast relies on.
        wrapperAdapter = (cn.finalteam.loadingviewfinal.HeaderAndFooterRecyclerViewAdapter) recyclerView.getAdapter();
        // Hides the load-more view once setHasLoadMore(false) has been set.
        recyclerView.setNoLoadMoreHideView(true);
        recyclerView.setOnItemClickListener(this);
        swipeRefreshLayout.setOnRefreshListener(this);
    }

    @Override
    public void onActivityCreated(@Nullable Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        // Starts the first refresh, which goes through onRefresh and loads both models.
        swipeRefreshLayout.autoRefresh();
    }

    @Override
    public void onSupportVisible() {
        super.onSupportVisible();
        headerView.startAnimations();
        // Popups are requested only for a logged-in user, and again on every return to visibility.
        if (AppGlobals.currentUser != null) {
            loadGoodLuck();
            loadRedPacket();
        }
    }

    public void refresh() {
        // The view may not be injected yet when this is called from outside, hence the null check.
        if (swipeRefreshLayout != null){
            swipeRefreshLayout.autoRefresh();
        }
    }

    /**
     * 加载领取红包信息
     */
    void loadRedPacket() {
        // A new instance replaces the injected one before each request.
        showRedpacketModel = new ShowRedpacketModel_();
        Action.$PutModel(showRedpacketModel);
        // The failure block is empty, so a failed request shows nothing.
        if (Action.PutModel.Failed) {}
        if (showRedpacketModel.getCode() == 1) {
            ShowRedpacketBean bean = showRedpacketModel.getData();
            // The dialog opens only when the server returns code 1 and is_show 1.
            if (bean != null && bean.getIs_show() == 1) {
                showRedPacketDialog();
            }
        }
    }

    @Override
    public void onSupportInvisible() {
        super.onSupportInvisible();
        headerView.stopAnimations();
        // Ends any running pull-to-refresh indicator when the screen is left.
        if (swipeRefreshLayout != null) {
            swipeRefreshLayout.onRefreshComplete();
        }
    }

    /**
     * Skipped if the view has already been destroyed when the request completes.
     */
    @IgnoreWhen(IgnoreWhen.State.VIEW_DESTROYED)
    void showRedPacketDialog() {
        redPacketDialog.bind("");
        redPacketDialog.setListener(new DialogListenerAdapter<OpenRedPacketBean>() {
            @Override
            public void onConfirm(OpenRedPacketBean data) {
                // Confirming opens the returned page in the hybrid view with normal back handling;
                // null data does nothing.
                if (data != null) {
                    OpenUrlModel event = new OpenUrlModel(data.getTitle(), data.getUrl(), "hybrid_type_normal_back_url");
                    HybridJumper.openUrl(getContext(), event);
                }
            }
        });
    }

    /**
     * 打开红包
     */
    void openRedPacket() {
        // 请求领取我的红包
        Dialog dialog = Action.$ProgressDialog().message(progressMessage).dialog();
        // The progress dialog is dismissed on both paths before the result is read.
        openPacketModel = new OpenPacketModel_();
        Action.$PutModel(openPacketModel);
        // On failure the progress dialog closes and the generic error toast shows.
        if (Action.PutModel.Failed) {
            if (dialog != null) {
                dialog.dismiss();
            }
            Action.$Toast(R.string.toast_error_message);
        }
        if (dialog != null) {
            dialog.dismiss();
        }
        // Code 1 with a non-empty URL opens the packet page, and code 1 without a URL does
        // nothing; any other code toasts the server message.
        if (openPacketModel.getCode() == 1) {
            OpenRedPacketBean bean = openPacketModel.getData();
            if (bean != null && !TextUtils.isEmpty(bean.getUrl())) {
                OpenUrlModel event = new OpenUrlModel(bean.getTitle(), bean.getUrl(), "hybrid_type_normal_back_url");
                HybridJumper.openUrl(getContext(), event);
            }
        } else {
            Action.$Toast(openPacketModel.getMsg());
        }
    }

    @Click
    void openDoubleDecember() {
        // Reads the last loaded home data; with no home data or no doubleDecember entry the click
        // does nothing.
        HomeBean home = homeModel.getHome();
        if (home != null) {
            HomeActivityItemsBean doubleDecember = home.getDoubleDecember();
            if (doubleDecember != null) {
                String jumpType = doubleDecember.getType();
                Bundle bundle = new Bundle();
                bundle.putString("detail", doubleDecember.getTitle());
                bundle.putString("jumpType", jumpType);
                bundle.putString("jumpData", doubleDecember.getData());
                // Routes by the entry's type, passing title, type and data under the same
                // detail/jumpType/jumpData keys that onItemClick uses for showType 1.
                UrlRouter.route(getContext(), jumpType, bundle);
            }
        }
    }

    @Override
    public void onRefresh() {
        // Reset first, so a user who has logged out sends no uid/ticket left over from an earlier
        // refresh.
        queryData = "";
        if (AppGlobals.currentUser != null){
            queryData = "&uid=" + AppGlobals.currentUser.getUid() + "&ticket=" + AppGlobals.currentUser.getTicket();
        }
        // Full reload: page 1 replaces the list through setData, and stopLoading ends the pull
        // indicator.
        refreshing = false;
        currentPage = 1;
        loadHome();
        loadHomePaging();
    }

    @Override
    public void loadMore() {
        // Append mode: the page in currentPage is added to the list and the load-more indicator is
        // completed.
        refreshing = true;
        loadHomePaging();
    }

    @Override
    public int getPosition() {
        return position;
    }

    void loadHome() {
        // The Failed block only re-enables the swipe; the following lines bind the result and
        // re-enable the swipe.
        Action.$LoadModel(homeModel);
        if (Action.LoadModel.Failed) {
            swipeRefreshLayout.setEnabled(true);
        }
        onHomeLoaded();
        setRefreshEnabled(true);
    }

    void loadHomePaging() {
        // On failure the indicator stops, the swipe is re-enabled and a generic error toast shows.
        Action.$LoadModel(homePagingModel);
        if (Action.LoadModel.Failed) {
            stopLoading();
            setRefreshEnabled(true);
            Action.$Toast(R.string.toast_error_message);
        }
        onHomePagingLoaded();
        stopLoading();
        setRefreshEnabled(true);
    }

    /**
     * Runs on the UI thread and is skipped once the view is gone, so async completion code can
     * call it.
     */
    @IgnoreWhen(IgnoreWhen.State.VIEW_DESTROYED)
    @UiThread
    void setRefreshEnabled(boolean enabled) {
        swipeRefreshLayout.setEnabled(enabled);
    }

    /**
     * 获取底部视图View对象
     */
    View createFooterView() {
        ImageView moreImageView = new ImageView(getContext());
        // Full width, with height from the image.
        ViewGroup.LayoutParams params = new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);
        // adjustViewBounds with WRAP_CONTENT height keeps the image's aspect ratio at full width.
        moreImageView.setAdjustViewBounds(true);
        moreImageView.setScaleType(ImageView.ScaleType.CENTER_INSIDE);
        moreImageView.setLayoutParams(params);
        moreImageView.setImageResource(R.mipmap.bg_home_index_foot_more);
        moreImageView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Tapping the footer opens the all-goods list screen through the embedded URL.
                OpenActivityModel event = new OpenActivityModel("bwsc://goods_show_linear?title=全部商品&type=all&gridRow=2&headerType=type_header_with_sort");
                HybridJumper.openActivity(getContext(), event);
            }
        });
        return moreImageView;
    }

    @Override
    public void onItemClick(RecyclerView.ViewHolder vh, int position) {
        // Positions 0–9 each send their own analytics event (position 0 sends E_Goods1 and
        // position 9 sends E_Goods10); later positions send none.
        switch (position) {
            case 0:
                com.umeng.analytics.MobclickAgent.onEvent(getContext(), "E_Goods1");
                break;
            case 1:
                com.umeng.analytics.MobclickAgent.onEvent(getContext(), "E_Goods2");
                break;
            case 2:
                com.umeng.analytics.MobclickAgent.onEvent(getContext(), "E_Goods3");
                break;
            case 3:
                com.umeng.analytics.MobclickAgent.onEvent(getContext(), "E_Goods4");
                break;
            case 4:
                com.umeng.analytics.MobclickAgent.onEvent(getContext(), "E_Goods5");
                break;
            case 5:
                com.umeng.analytics.MobclickAgent.onEvent(getContext(), "E_Goods6");
                break;
            case 6:
                com.umeng.analytics.MobclickAgent.onEvent(getContext(), "E_Goods7");
                break;
            case 7:
                com.umeng.analytics.MobclickAgent.onEvent(getContext(), "E_Goods8");
                break;
            case 8:
                com.umeng.analytics.MobclickAgent.onEvent(getContext(), "E_Goods9");
                break;
            case 9:
                com.umeng.analytics.MobclickAgent.onEvent(getContext(), "E_Goods10");
                break;
        }
        // showType 0 opens product detail by goods_id, showType 1 routes by the item's type when
        // it is non-null, and any other showType only records the event.
        HomeGoodsItemsBean GoodsBean = (HomeGoodsItemsBean) adapter.getItem(position);
        if (GoodsBean.getShowType() == 0) {
            Bundle bundle = new Bundle();
            // goods_id is passed as a string.
            bundle.putString("goods_id", GoodsBean.getGoods_id() + "");
            UrlRouter.route(getContext(), "product_info", bundle);
        } else if (GoodsBean.getShowType() == 1) {
            String type = GoodsBean.getType();
            String data = String.valueOf(GoodsBean.getData());
            if (type != null) {
                Bundle bundle = new Bundle();
                bundle.putString("detail", GoodsBean.getTitle());
                bundle.putString("jumpType", type);
                bundle.putString("jumpData", data);
                UrlRouter.route(getContext(), type, bundle);
            }
        }
    }

    @IgnoreWhen(IgnoreWhen.State.VIEW_DESTROYED)
    @UiThread
    void onHomePagingLoaded() {
        // For example, server page 3 of 3 gives currentPage 4, load-more off and the footer shown;
        // page 1 of 3 gives currentPage 2, load-more on and the footer hidden.
        if (homePagingModel.getCode() == 1) {
            currentPage = homePagingModel.getCurrentPage() + 1;
            if (homePagingModel.getCurrentPage() >= homePagingModel.getPageCount()) {
                recyclerView.setHasLoadMore(false);
                footerView.setVisibility(View.VISIBLE);
            } else {
                recyclerView.setHasLoadMore(true);
                footerView.setVisibility(View.GONE);
            }
            // Append in load-more mode; replace on a full refresh.
            if (refreshing) {
                adapter.addData(homePagingModel.getList());
            } else {
                adapter.setData(homePagingModel.getList());
            }
        } else {
            // Any other code toasts the server message and leaves the list and currentPage
            // unchanged.
            Action.$Toast(homePagingModel.getMsg());
        }
    }

    @IgnoreWhen(IgnoreWhen.State.VIEW_DESTROYED)
    @UiThread
    void onHomeLoaded() {
        if (homeModel.getCode() == 1) {
            HomeBean home = homeModel.getHome();
            // With code 1 the header is bound to the home data before the background is decided.
            headerView.bind(home);
            HomeActivityItemsBean doubleDecember = home.getDoubleDecember();
            if (doubleDecember != null){
                // When show is not 1, the background keeps whatever visibility it had before.
                if (doubleDecember.getShow() == 1){
                    String bg1 = doubleDecember.getBg1();
                    if (!TextUtils.isEmpty(bg1)) {
                        backgroundImage.setVisibility(View.VISIBLE);
                        // Glide loads bg1 center-cropped and falls back to img_default on error.
                        com.bumptech.glide.Glide.with(getContext()).load(bg1)
                            .centerCrop()
                            .error(R.drawable.img_default)
                            .into(backgroundImage);
                    } else {
                        backgroundImage.setVisibility(View.GONE);
                    }
                }
            } else {
                // No doubleDecember entry means no background.
                backgroundImage.setVisibility(View.GONE);
            }
        } else {
            // A non-success code toasts the server message and hides the background.
            Action.$Toast(homeModel.getMsg());
            backgroundImage.setVisibility(View.GONE);
        }
    }

    @IgnoreWhen(IgnoreWhen.State.VIEW_DESTROYED)
    @UiThread
    void stopLoading() {
        // Completes whichever indicator started the request: the load-more footer in append mode,
        // pull-to-refresh otherwise.
        if (refreshing ) {
            recyclerView.onLoadMoreComplete();
        } else {
            swipeRefreshLayout.onRefreshComplete();
        }
    }

    /**
     * 加载手气最佳
     */
    void loadGoodLuck() {
        // A new instance replaces the injected one before each request.
        goodLuckModel = new GoodLuckModel_();
        Action.$PutModel(goodLuckModel);
        if (Action.PutModel.Failed) {}
        // Failures are ignored; the dialog is bound to the model only when isPopUp is 1.
        if (goodLuckModel.getIsPopUp() == 1) {
            goodLuckDialog.bind(goodLuckModel);
        }
    }


}
