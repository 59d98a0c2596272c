/*
 * Shows a goods list in a pull-to-refresh RecyclerView with load-more paging, fed by a presenter
 * chosen from headerType. initViews calls onText to build and attach that presenter, then builds
 * the grid and adapter and starts a refresh. onRefresh resets the presenter's paging and loadMore
 * keeps it; both call the presenter's loadData. The presenter answers through the GoodsView
 * methods. The shared loadingMore flag decides whether results replace or extend the list, and
 * which indicator hideLoading stops. Subject pages show a share button, which shares the URL
 * received in showSubject.
 */
package com.sellero.shop.fragment.goods;

import android.app.Activity;
import android.graphics.Color;
import android.support.annotation.DrawableRes;
import android.support.v4.widget.SwipeRefreshLayout;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.Toolbar;
import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;

import cn.finalteam.loadingviewfinal.OnLoadMoreListener;
import cn.finalteam.loadingviewfinal.RecyclerViewFinal;
import cn.finalteam.loadingviewfinal.SwipeRefreshLayoutFinal;
import cn.finalteam.loadingviewfinal.loadingview.style.AVLoadMoreView;

import com.sellero.base.BaseFragment;
import com.sellero.base.adapter.BaseRecyclerAdapter;
import com.sellero.shop.AppGlobals;
import com.sellero.shop.R;
import com.sellero.shop.adapter.GoodsAdapter;
import com.sellero.shop.adapter.GoodsAdapter_;
import com.sellero.shop.adapter.GoodsShowAdapter;
import com.sellero.shop.adapter.GoodsShowAdapter_;
import com.sellero.shop.fragment.hybrid.model.OpenActivityModel;
import com.sellero.shop.rpc.bean.SubjectBean;
import com.sellero.shop.rpc.bean.item.HomeGoodsItemsBean;
import com.sellero.shop.util2.HybridJumper;
import com.sellero.shop.view.SpaceItemDecoration;
import com.github.mzule.activityrouter.annotation.Router;
import com.umeng.socialize.ShareAction;
import com.umeng.socialize.bean.SHARE_MEDIA;
import com.umeng.socialize.media.UMImage;
import com.umeng.socialize.media.UMWeb;

import java.util.List;

import org.androidannotations.annotations.AfterViews;
import org.androidannotations.annotations.Click;
import org.androidannotations.annotations.EFragment;
import org.androidannotations.annotations.FragmentArg;
import org.androidannotations.annotations.IgnoreWhen;
import org.androidannotations.annotations.UiThread;
import org.androidannotations.annotations.ViewById;
import org.androidannotations.annotations.res.StringRes;

/**
 * Routed as "goods_show_linear" with gridRow as an int parameter; the class serves both as the
 * refresh and load-more listener and as the GoodsView the presenter talks to.
 */
@Router(
        value = "goods_show_linear",
        intParams = "gridRow"
)
@EFragment(
        R.layout.fragment_goods_show_linear
)
public class GoodsLinearShowFragment extends BaseFragment implements SwipeRefreshLayout.OnRefreshListener, OnLoadMoreListener, GoodsView {
    /**
     * Header type keys that onText maps to presenter classes; each constant here has its own case
     * in that switch.
     */
    public static final String TYPE_HEADER_NORMAL = "type_header_normal";
    public static final String TYPE_HEADER_NORMAL_SUBJECT = "type_header_normal_subject";
    public static final String TYPE_HEADER_WITH_SORT = "type_header_with_sort";
    public static final String TYPE_HEADER_WITH_MRXP = "type_header_with_mrxp";
    public static final String TYPE_HEADER_WITH_SORT_TAG = "type_header_with_sort_tag";
    public static final String TYPE_HEADER_WITH_BANNER = "type_header_with_banner";

    public static final String TYPE_HEADER_WITH_SORT_SEARCH = "type_header_with_sort_search";
    public static final String TYPE_SEARCH_RESULT = "type_search_result";

    public static final String TYPE_HEADER_WITH_BANNER_PROFESSOR = "type_header_with_banner_professor";

    public static final String TYPE_HEADER_WITH_CATEGORY = "type_header_with_category";

    /**
     * A GoodsAdapter when gridRow is above 1, otherwise a GoodsShowAdapter; addData and setData on
     * it are the only list updates.
     */
    BaseRecyclerAdapter adapter;
    cn.finalteam.loadingviewfinal.HeaderAndFooterRecyclerViewAdapter loadingAdapter;

    /**
     * Replaced on every onText call, and completed in onDestroy.
     */
    GoodsBasePresenter presenter;

    /**
     * Set only by showSubject; until then share does nothing, because it needs a non-empty URL.
     */
    private String shareUrl;

    @ViewById
    Toolbar toolbar;

    @ViewById
    SwipeRefreshLayoutFinal swipeRefresh;

    @ViewById
    RecyclerViewFinal recyclerView;

    @ViewById
    View emptyView;

    @ViewById
    View refreshButton;

    @ViewById
    ImageView emptyImage;

    @ViewById
    ImageView shareButton;

    @FragmentArg
    String title;

    /**
     * The default equals TYPE_HEADER_NORMAL, so a fragment opened without this argument gets the
     * banner presenter.
     */
    @FragmentArg
    String headerType = "type_header_normal";

    @FragmentArg
    String type;
    @FragmentArg
    String jumpType;
    @FragmentArg
    String jumpImage;
    @FragmentArg
    String detail;

    /**
     * Column count of the GridLayoutManager; the default 1 gives a single-column list and chooses
     * GoodsShowAdapter.
     */
    @FragmentArg
    int gridRow = 1;

    @StringRes
    String errorMessage;

    /**
     * True from loadMore until the next onRefresh; hideLoading and appendGoods both branch on it.
     */
    boolean loadingMore = false;

    @AfterViews
    void initViews() {
        toolbar.setTitle(title);
        toolbar.setNavigationOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                handleBackPressed();
            }
        });


        // The share button is shown only when jumpType is exactly "subject".
        if (!TextUtils.isEmpty(jumpType) && jumpType.equals("subject")) {
            shareButton.setVisibility(View.VISIBLE);
        } else {
            shareButton.setVisibility(View.GONE);
        }
        // The presenter is created here, before autoRefresh at the end of this method, so
        // onRefresh and loadData have a presenter to call.
        onText(headerType);
        shareButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

                // With no logged-in user, the tap opens the login route with request code 0
                // instead of sharing.
                if(AppGlobals.currentUser == null){
                    OpenActivityModel openActivityModel=new OpenActivityModel("bwsc://user_login");
                    HybridJumper.openActivity(getContext(),openActivityModel,0);
                }else {
                    share(shareUrl,jumpImage,detail);
                }

            }
        });

        // Load-more footer with a colored indicator, shown while loadMore is fetching the next
        // page.
        AVLoadMoreView style = new AVLoadMoreView(getContext());
        style.setIndicatorColor(Color.parseColor("#fd074f"));
        style.setIndicatorId(0);
        recyclerView.setLoadMoreView(style);
        recyclerView.addItemDecoration(new SpaceItemDecoration(5, Color.parseColor("#eeeeee")));
        recyclerView.setOnLoadMoreListener(this);
        recyclerView.setNoLoadMoreHideView(true);
        recyclerView.setEmptyView(emptyView);
        GridLayoutManager layoutManager = new GridLayoutManager(getContext(), gridRow);
        if (gridRow > 1) {
            adapter = GoodsAdapter_.create(getContext());
            ((GoodsAdapter) adapter).setViewType(type);
            ((GoodsAdapter) adapter).setDescVisibility(View.GONE);
            // The span lookup reads loadingAdapter, which is null until it is assigned after
            // setAdapter, hence the null check.
            layoutManager.setSpanSizeLookup(new GridLayoutManager.SpanSizeLookup() {
                @Override
                public int getSpanSize(int position) {
                    //因为header占两个位置
                    return (position == 0 || (loadingAdapter != null && loadingAdapter.isFooter(position))) ? 2 : 1;
                }
            });
        } else {
            adapter = GoodsShowAdapter_.newInstance(getContext());
            ((GoodsShowAdapter) adapter).setViewType(type);
        }
        // This is read after setAdapter, so it holds the header and footer wrapper around the
        // goods adapter.
        recyclerView.setLayoutManager(layoutManager);
        recyclerView.setAdapter(adapter);
        // Kept so the span lookup can ask isFooter for the footer position.
        loadingAdapter = (cn.finalteam.loadingviewfinal.HeaderAndFooterRecyclerViewAdapter) recyclerView.getAdapter();

        swipeRefresh.setOnRefreshListener(this);
        // swipeRefresh reports refreshes to onRefresh through the listener set just above, so the
        // listener has to be in place before this call.
        swipeRefresh.autoRefresh();//开始刷新
    }

    /**
     * Bound by AndroidAnnotations to the view whose id matches the method name; it starts the same
     * refresh as a pull.
     */
    @Click
    void refresh2() {
        swipeRefresh.autoRefresh();
    }

    @Override
    public void onRefresh() {
        // Clearing loadingMore first makes the results replace the list and makes hideLoading stop
        // the pull indicator.
        loadingMore = false;
        // The presenter's paging is reset before loading, so a refresh starts again from its first
        // page.
        presenter.resetPage();
        loadData();
    }


    @Override
    public void loadMore() {
        // The page is not reset here; the presenter continues from the page it reached on its last
        // load.
        loadingMore = true;
        loadData();
    }

    @Override
    public void onDestroy() {
        // The presenter is completed before the fragment is torn down.
        presenter.onComplete();
        super.onDestroy();
    }

    void loadData() {
        presenter.loadData();
    }


    /**
     * Each call completes the previous presenter, makes a new one, hands it the fragment arguments
     * and attaches this view.
     */
    @Override
    public void onText(String type) {
        if (presenter != null) {
            presenter.onComplete();
        }

        // Switching on a String throws NullPointerException when type is null; an unknown key
        // falls through to the banner presenter.
        switch (type) {
            case TYPE_HEADER_NORMAL:
                presenter = BannerPresenter_.getInstance_(getContext());
                break;
            case TYPE_HEADER_WITH_SORT:
                presenter = GoodsClassifyPresenter_.getInstance_(getContext());
                break;
            case TYPE_HEADER_WITH_SORT_TAG:
                presenter = TagPresenter_.getInstance_(getContext());
                break;
            case TYPE_HEADER_WITH_BANNER:
                presenter = BrandPresenter_.getInstance_(getContext());
                break;
            case TYPE_HEADER_WITH_SORT_SEARCH:
                presenter = HomePagingFragment_.getInstance_(getContext());
                break;
            case TYPE_HEADER_NORMAL_SUBJECT:
                presenter= SubjectPresenter_.getInstance_(getContext());
                break;
            case TYPE_SEARCH_RESULT:
                presenter= SearchResultFragment_.create(getContext());
                break;
            case TYPE_HEADER_WITH_MRXP:
                presenter= GoodsLinearShowMrxpHeader_.create(getContext());
                break;
            case TYPE_HEADER_WITH_BANNER_PROFESSOR:
                presenter= ProfessorListFragment_.create(getContext());
                break;
            case TYPE_HEADER_WITH_CATEGORY:
                presenter = HomeGoodsPresenter_.getInstance_(getContext());
                break;
            default:
                presenter = BannerPresenter_.getInstance_(getContext());
                break;
        }
        // The new presenter receives the whole argument bundle before this view is attached to it.
        presenter.onBundle(getArguments());
        presenter.onSuccess(this);

    }

    @Override
    @IgnoreWhen(IgnoreWhen.State.VIEW_DESTROYED)
    @UiThread
    public void showMessage(String message) {
        // An empty message, or a toolbar that is not there, leaves the title unchanged; otherwise
        // the message replaces the title.
        if (!TextUtils.isEmpty(message)&&toolbar!=null) {
            toolbar.setTitle(message);
        }
    }

    @Override
    public void addHeader(View view) {
        recyclerView.addHeaderView(view);//添加头部布局
    }

    @Override
    public void refresh() {
        swipeRefresh.autoRefresh();
    }

    @Override
    @IgnoreWhen(IgnoreWhen.State.VIEW_DESTROYED)
    @UiThread
    public void hideLoading() {
        // Stops whichever indicator the current load started: the list footer for load-more, the
        // swipe spinner for a refresh.
        if (loadingMore) {
            recyclerView.onLoadMoreComplete();//隐藏加载尾部布局
        } else {
            swipeRefresh.onRefreshComplete();//停止刷新
        }
    }

    @Override
    @IgnoreWhen(IgnoreWhen.State.VIEW_DESTROYED)
    @UiThread
    public void setLoadMoreEnabled(boolean enabled) {
        recyclerView.setHasLoadMore(enabled);
    }

    @Override
    @IgnoreWhen(IgnoreWhen.State.VIEW_DESTROYED)
    @UiThread
    public void showGoodsList(List<HomeGoodsItemsBean> goodsList) {
        // A fixed page size of 20 is used here; presenters with other page sizes call
        // showGoodsListPage directly.
        showGoodsListPage(goodsList, 20);
    }

    @Override
    @IgnoreWhen(IgnoreWhen.State.VIEW_DESTROYED)
    @UiThread
    public void showGoodsListPage(List<HomeGoodsItemsBean> goodsList, int pageSize) {
        // A full page is taken to mean more may follow. Example with pageSize 20: 20 items give
        // hasMore true, and 19 give false.
        boolean hasMore = goodsList.size() >= pageSize;
        appendGoods(goodsList, hasMore);
    }

    @Override
    @IgnoreWhen(IgnoreWhen.State.VIEW_DESTROYED)
    @UiThread
    public void showSubject(SubjectBean subjectBean) {
        // Stored for the share button; it is not used until the user taps it.
        shareUrl = subjectBean.getUrl();
    }

    /**
     * While loadingMore is set, rows are appended and hasMore decides whether load-more stays on.
     * The empty view changes only on a refresh.
     */
    @Override
    @IgnoreWhen(IgnoreWhen.State.VIEW_DESTROYED)
    @UiThread
    public void appendGoods(List<HomeGoodsItemsBean> goodsList, boolean hasMore) {
        if (loadingMore) {
            adapter.addData(goodsList);//添加列表数据
            recyclerView.setHasLoadMore(hasMore);
        } else {
            adapter.setData(goodsList);//刷新列表数据
            if (goodsList == null || goodsList.isEmpty()) {
                // The swap between the empty view and the list happens only when the presenter's
                // isLoadMore returns true; otherwise both keep their visibility.
                if (presenter.isLoadMore()) {
                    emptyView.setVisibility(View.VISIBLE);
                    recyclerView.setVisibility(View.GONE);
                }
                // An empty refresh switches load-more off whatever hasMore says.
                recyclerView.setHasLoadMore(false);//当GoodsList为Null或者为空的时候，禁止加载更多
            } else {
                if (presenter.isLoadMore()) {
                    emptyView.setVisibility(View.GONE);
                    recyclerView.setVisibility(View.VISIBLE);
                }
                recyclerView.setHasLoadMore(hasMore);
            }
        }
    }

    @Override
    @IgnoreWhen(IgnoreWhen.State.VIEW_DESTROYED)
    @UiThread
    public void setToolbarIcon(@DrawableRes int icon, boolean isShowRefreshButton) {
        // Despite its name, this sets the empty-state image and the refresh button's visibility;
        // the toolbar is not touched.
        emptyImage.setImageResource(icon);
        refreshButton.setVisibility(isShowRefreshButton ? View.VISIBLE : View.GONE);
    }

    /**
     * Needs a non-empty URL, and the context must be an Activity for the cast below. The detail
     * text is used as both the title and the description of the shared web page.
     */
    void share(String shareUrl,String shareImage,String etailInfo){
    if(!TextUtils.isEmpty(shareUrl)){
        UMImage umImage=new UMImage(getContext(),shareImage);
        UMWeb umWeb=new UMWeb(shareUrl,etailInfo,etailInfo,umImage);
        ShareAction action=new ShareAction((Activity) getContext());
        // The share panel offers only the two WEIXIN targets.
        action.setDisplayList(SHARE_MEDIA.WEIXIN,SHARE_MEDIA.WEIXIN_CIRCLE);
        action.withMedia(umWeb);
        action.open();
    }
}

    @Override
    public Toolbar getToolbar() {
        return toolbar;
    }
}
