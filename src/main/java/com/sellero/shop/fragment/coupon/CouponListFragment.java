/*
 * Shows a paged list of the current user's coupons for one coupon state, with pull-to-refresh and
 * load-more. A refresh or load-more first sets page and loadingMore, then loadCoupons fetches
 * couponModel, whose query is built from uid, state and page. showCoupons appends the result to
 * coupons, ends the matching spinner and decides whether another page exists. Tapping a coupon
 * opens a screen chosen by its points_type.
 */
package com.sellero.shop.fragment.coupon;

import android.graphics.Color;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v4.widget.SwipeRefreshLayout;
import android.support.v7.widget.GridLayoutManager;
import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;

import cn.finalteam.loadingviewfinal.RecyclerViewFinal;
import cn.finalteam.loadingviewfinal.SwipeRefreshLayoutFinal;
import cn.finalteam.loadingviewfinal.OnLoadMoreListener;
import cn.finalteam.loadingviewfinal.loadingview.style.AVLoadMoreView;

import com.sellero.shop.AppGlobals;
import com.sellero.shop.R;
import com.sellero.shop.adapter.CouponAdapter2;
import com.sellero.shop.fragment.main.MainTabFragment_;
import com.sellero.shop.fragment.main.MainFragmentHost;
import com.sellero.shop.fragment.main.MainTabFragment;
import com.sellero.shop.rpc.CouponViewPagerModel;
import com.sellero.shop.rpc.CouponViewPagerModel_;
import com.sellero.shop.util.UrlRouter;
import com.sellero.shop.view.SpaceItemDecoration;
import com.ixrilix.declex.Action;
import com.ixrilix.declex.api.model.Model;
import com.ixrilix.declex.api.server.ServerModel;
import com.zhy.autolayout.AutoLinearLayout;

import java.util.ArrayList;
import java.util.List;

import me.yokeyword.fragmentation.SupportActivity;

import org.androidannotations.annotations.AfterViews;
import org.androidannotations.annotations.EFragment;
import org.androidannotations.annotations.FragmentArg;
import org.androidannotations.annotations.IgnoreWhen;
import org.androidannotations.annotations.UiThread;
import org.androidannotations.annotations.ViewById;

@EFragment(R.layout.fragment_coupon_view_layout)
public class CouponListFragment
        extends MainFragmentHost
        implements SwipeRefreshLayout.OnRefreshListener, OnLoadMoreListener
{
    @ViewById
    SwipeRefreshLayoutFinal swipeRefresh;
    @ViewById
    ImageView emptyView;
    @ViewById
    AutoLinearLayout footerLayout;
    @ViewById(R.id.recyclerview)
    RecyclerViewFinal recyclerView;
    /**
     * Zero-based tab index; state is this plus one, and getPosition returns it unchanged.
     */
    @FragmentArg
    int initialPage;
    @FragmentArg
    int pageOffset = 0;
    int state;
    private CouponAdapter2 adapter;
    String uid;
    /**
     * Tells finishLoading which indicator to end: true for load-more, false for pull-to-refresh.
     */
    boolean loadingMore = false;
    /**
     * One-based page number read by the model query; reset to 1 on each refresh.
     */
    int page = 1;
    /**
     * Holds every page loaded since the last refresh and is handed whole to the adapter after each
     * load.
     */
    private List<CouponViewPagerModel.ListBean> coupons;

    /**
     * The query placeholders read the uid, state and page fields, so these must be set before each
     * load.
     */
    @Model(async = true, lazy = true, query = "uid={uid}&state={state}&page={page}", orderBy = "couponviewpager")
    @ServerModel
    CouponViewPagerModel_ couponModel;

    @AfterViews
    void initViews()
    {
        // For example, initialPage 0 gives state 1, which is used both in the query and by the
        // adapter.
        state = initialPage + 1;
        uid = AppGlobals.currentUser.getUid();
        AVLoadMoreView animatedFooter = new cn.finalteam.loadingviewfinal.loadingview.style.AVLoadMoreView(getContext());
        animatedFooter.setIndicatorColor(Color.parseColor("#fd074f"));
        animatedFooter.setIndicatorId(0);
        recyclerView.setLoadMoreView(animatedFooter);
        recyclerView.addItemDecoration(new SpaceItemDecoration(5, 0));
        recyclerView.setOnLoadMoreListener(this);

        // One span, so the coupons form a single column.
        GridLayoutManager layoutManager = new GridLayoutManager(getContext(), 1);
        adapter = new CouponAdapter2(getContext(), this.state);
        recyclerView.setLayoutManager(layoutManager);
        recyclerView.setAdapter(adapter);
        swipeRefresh.setOnRefreshListener(this);
        // Created before the refresh starts, because onRefresh clears it.
        coupons = new ArrayList<>();

        swipeRefresh.autoRefresh();

        adapter.setOnCouponClickListener(new CouponAdapter2.OnCouponClickListener() {
            @Override
            public void onCouponClick(CouponViewPagerModel.ListBean listBean, int position) {
                String points_type = listBean.getPoints_type();
                // With no points_type, open the main tab fragment on its index tab.
                if(TextUtils.isEmpty(points_type)){
                    ( (SupportActivity) ( CouponListFragment.this.getActivity())).start(MainTabFragment_.builder().positionTag
                            (MainTabFragment.TabType.INDEX.getName()).build(), 2);
                    return;
                }
                // Opens a subject page, with desc as the detail text, use_obj as the jump data and
                // no image.
                if("special".equals(points_type)){
                    //专题
                    Bundle bundle = new Bundle();
                    String desc = listBean.getDesc();
                    bundle.putString("detail", desc);
                    String use_obj = listBean.getUse_obj();
                    bundle.putString("jumpType", "subject");
                    bundle.putString("jumpData", use_obj);
                    bundle.putString("jumpImage", "");
                    UrlRouter.route(CouponListFragment.this.getContext(), "subject", bundle);
                    return;

                }
                // use_obj holds the goods id for the product page.
                if("goods".equals(points_type)){
                    Bundle bundle = new Bundle();
                    String use_obj = listBean.getUse_obj();

                    bundle.putString("goods_id", use_obj);
                    UrlRouter.route(CouponListFragment.this.getContext(), "product_info", bundle);
                    return;
                }
                // seller_id is turned into a string for the shop page; any points_type not handled
                // above does nothing.
                if("seller".equals(points_type)){
                    Bundle bundle = new Bundle();
                    bundle.putString("jumpData", listBean.getSeller_id()+"");
                    bundle.putString("detail", listBean.getStoreName());
                    UrlRouter.route(CouponListFragment.this.getContext(), "shop", bundle);
                    return;
                }
            }
        });
    }

    @Override
    public void onLazyInitView(@Nullable Bundle savedInstanceState) {
        super.onLazyInitView(savedInstanceState);
    }

    @Override
    public void onRefresh() {
        // Starts over from page 1 with an empty list, so the next result replaces the old one
        // instead of being appended.
        this.loadingMore = false;
        this.page = 1;
        coupons.clear();
        this.loadCoupons();
    }


    @Override
    public void loadMore() {
        this.loadingMore = true;
        // After a refresh page is 1, so the first load-more requests page 2.
        ++this.page;
        this.loadCoupons();
    }

    @Override
    public int getPosition() {
        return this.initialPage;
    }

    void loadCoupons() {
        {
            Action.$LoadModel(couponModel);
            // A failed load takes no action here; the code check below still runs.
            if (Action.LoadModel.Failed) {
                ;
            }
            // Only a response code of 1 reaches showCoupons.
            if (couponModel.getCode()== 1) {
                showCoupons(couponModel);
            }
        }
    }

    /**
     * Runs on the UI thread and is skipped once the view is destroyed.
     */
    @IgnoreWhen(IgnoreWhen.State.VIEW_DESTROYED)
    @UiThread
    void finishLoading() {
        if (this.loadingMore) {
            recyclerView.onLoadMoreComplete();
        } else {
            this.swipeRefresh.onRefreshComplete();
        }

    }

    /**
     * 设置数据及状态
     * @param model
     */
    @IgnoreWhen(IgnoreWhen.State.VIEW_DESTROYED)
    @UiThread
    public void showCoupons(CouponViewPagerModel model){
        try{
            // Visibility is judged by this response's list alone, not by the coupons already held.
            if(null!=model.getList()&&model.getList().size()>0){
                emptyView.setVisibility(View.GONE);
                recyclerView.setVisibility(View.VISIBLE);
            }else{
                emptyView.setVisibility(View.VISIBLE);
                recyclerView.setVisibility(View.GONE);
            }
            // A null list throws here, and the empty catch skips the remaining steps.
            coupons.addAll(model.getList());
            int sum =model.getTotalPage();//取总页数
            int currentPage = model.getCurrentPage();

            this.finishLoading();
            this.adapter.updateCoupons(coupons);
            // For example, currentPage 2 of totalPage 3 keeps load-more on and the footer shown; 3
            // of 3 turns both off.
            if (currentPage < sum) {
                this.recyclerView.setHasLoadMore(true);
                this.footerLayout.setVisibility(View.VISIBLE);
            } else {
                this.recyclerView.setHasLoadMore(false);
                this.footerLayout.setVisibility(View.GONE);
            }
        }catch (Exception e){
        }
    }
}
