/*
 * Shows a nearby leisure page: a first request fills two category grids and a row of category
 * tabs, and later requests page through the shops of the selected tab into a RecyclerView.
 * Pull-to-refresh and tab taps both end in onRefresh, which uses firstLoad to choose between the
 * initial shop-list request and the per-tab group-shop request. selectedId, currentPage and
 * loadingMore are shared by the request queries, renderGroupShops and stopRefreshing, so they must
 * be set before a load starts. Grid and shop taps open hybrid web pages or routed screens through
 * HybridJumper.
 */
package com.sellero.shop.fragment.near;

import android.content.Context;
import android.graphics.Color;
import android.net.Uri;
import android.support.v4.widget.SwipeRefreshLayout;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.support.v7.widget.Toolbar;
import android.text.TextUtils;
import android.view.View;
import android.widget.TextView;

import cn.finalteam.loadingviewfinal.RecyclerViewFinal;
import cn.finalteam.loadingviewfinal.SwipeRefreshLayoutFinal;
import cn.finalteam.loadingviewfinal.loadingview.style.AVLoadMoreView;

import com.sellero.base.BaseFragment;
import com.sellero.base.drawable.DrawableBuilder;
import com.sellero.shop.AppGlobals;
import com.sellero.shop.R;
import com.sellero.shop.adapter.NearShopsListAdapter;
import com.sellero.shop.fragment.hybrid.model.OpenActivityModel;
import com.sellero.shop.fragment.hybrid.model.OpenUrlModel;
import com.sellero.shop.fragment.near.view.SameCityCategoryItemView;
import com.sellero.shop.fragment.near.view.SameCityCategoryItemView_;
import com.sellero.shop.fragment.search.SearchFragment_;
import com.sellero.shop.prefs.AppPrefs_;
import com.sellero.shop.rpc.NearGroupShopsListModel_;
import com.sellero.shop.rpc.NearShopsListModel_;
import com.sellero.shop.rpc.bean.NearGroupShopsBean;
import com.sellero.shop.rpc.bean.NearShopsListData;
import com.sellero.shop.rpc.bean.item.NearShopsListCatsItem;
import com.sellero.shop.rpc.bean.item.NearShopsListCatsShopEntity;
import com.sellero.shop.rpc.bean.item.SameCityCatsItem;
import com.sellero.shop.util2.HybridJumper;
import com.sellero.shop.view.GridSpacingDecoration;
import com.sellero.shop.view.RectangleGridLayout;
import com.ixrilix.declex.Action;
import com.ixrilix.declex.api.model.Model;
import com.ixrilix.declex.api.server.ServerModel;
import com.github.mzule.activityrouter.annotation.Router;
import com.zhy.autolayout.AutoLinearLayout;

import java.util.ArrayList;
import java.util.List;

import net.lucode.hackware.magicindicator.MagicIndicator;
import net.lucode.hackware.magicindicator.buildins.commonnavigator.CommonNavigator;
import net.lucode.hackware.magicindicator.buildins.commonnavigator.indicators.LinePagerIndicator;
import net.lucode.hackware.magicindicator.buildins.commonnavigator.titles.SimplePagerTitleView;

import org.androidannotations.annotations.AfterViews;
import org.androidannotations.annotations.Bean;
import org.androidannotations.annotations.Click;
import org.androidannotations.annotations.EFragment;
import org.androidannotations.annotations.FragmentArg;
import org.androidannotations.annotations.IgnoreWhen;
import org.androidannotations.annotations.UiThread;
import org.androidannotations.annotations.ViewById;
import org.androidannotations.annotations.sharedpreferences.Pref;
import org.simple.eventbus.EventBus;

/**
 * 吃喝玩乐
 */
@EFragment(R.layout.fragment_near_leisure_entertainment_layout)
@Router("free_style")
public class NearLeisureEntertainmentFragment extends BaseFragment implements SwipeRefreshLayout.OnRefreshListener,
        cn.finalteam.loadingviewfinal.OnLoadMoreListener {

    /**
     * Sent as the type parameter of the first-load request only; the per-tab request always sends
     * type=list.
     */
    @FragmentArg
    String type = "index";

    @FragmentArg String title;
    @FragmentArg String cid;

    @ViewById RectangleGridLayout headerGrid;
    @ViewById RectangleGridLayout functionGrid;
    @ViewById TextView topBar;
    @ViewById TextView locationText;
    @ViewById Toolbar toolbar;
    @ViewById MagicIndicator indicator;
    @ViewById SwipeRefreshLayoutFinal swipeRefresh;
    @ViewById RecyclerViewFinal recyclerView;
    @ViewById AutoLinearLayout categoryContainer;

    @org.androidannotations.annotations.res.StringRes
    String argKey;

    @Bean NearShopsListAdapter shopAdapter;

    /**
     * First-load request, started by loadShops. The {cid}, {type} and {currentPage} placeholders
     * name fields of this fragment, and the rest are read from the global city configuration.
     */
    @Model(async = true, lazy = true, orderBy = "shopList",
            query = "cid={cid}&type={type}&v=2&page={currentPage}" +
                    "&current-area={com.sellero.shop.GlobalConfig.currentArea}" +
                    "&area={com.sellero.shop.GlobalConfig.currentCity.getCityId()}" +
                    "&lng={com.sellero.shop.GlobalConfig.currentCity.getLng()}" +
                    "&lat={com.sellero.shop.GlobalConfig.currentCity.getLat()}")
    @ServerModel
    NearShopsListModel_ shopListModel;

    /**
     * Per-tab paging request: its cid comes from selectedId, not from the cid argument. selectedId
     * and currentPage must therefore hold the wanted tab and page before loadGroupShops runs.
     */
    @Model(async = true, lazy = true, orderBy = "groupShopList",
            query = "cid={selectedId}&type=list&page={currentPage}" +
                    "&current-area={com.sellero.shop.GlobalConfig.currentArea}" +
                    "&area={com.sellero.shop.GlobalConfig.currentCity.getCityId()}" +
                    "&lng={com.sellero.shop.GlobalConfig.currentCity.getLng()}" +
                    "&lat={com.sellero.shop.GlobalConfig.currentCity.getLat()}")
    @ServerModel
    NearGroupShopsListModel_ groupShopListModel;

    @Pref AppPrefs_ urlConfig;

    /**
     * Tab entries from the first-load response; a tab's index in the navigator is its index in
     * this list.
     */
    List<NearShopsListCatsItem> catList;
    List<SameCityCatsItem> headerCats;
    List<SameCityCatsItem> functionCats;

    CommonNavigator navigator;

    /**
     * Empty until renderShops picks the first tab. selectedIndex starts at 0 to match that first
     * tab, so tapping the first tab right after loading starts no request.
     */
    String selectedId = "";
    int selectedIndex = 0;
    /**
     * Stays true until a first-load response brings a non-empty tab list; while it is true, every
     * refresh repeats loadShops instead of paging a tab.
     */
    boolean firstLoad = true;
    /**
     * True only during a load-more: results are then appended, and stopRefreshing ends the footer
     * spinner instead of the pull-to-refresh one.
     */
    boolean loadingMore = false;
    /**
     * Next page to request. For example, a refresh sets it to 1, renderGroupShops raises it to 2,
     * and the next loadMore asks for page=2.
     */
    int currentPage = 1;


    @AfterViews
    void setupViews() {
        toolbar.setNavigationOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                handleBackPressed();
            }
        });

        topBar.setBackgroundDrawable(DrawableBuilder.create().solidColor(Color.parseColor("#f2f2f2"))
                .cornerRadius(45).build());

        // Starts the first request; its result reaches renderShops, which uses the navigator and
        // grids set up below.
        loadShops();

        indicator.setBackgroundColor(Color.WHITE);

        navigator = new CommonNavigator(getContext());
        navigator.setSkimOver(true);


        AVLoadMoreView view = new cn.finalteam.loadingviewfinal.loadingview.style.AVLoadMoreView(getContext());
        view.setIndicatorColor(Color.parseColor("#fd074f"));
        view.setIndicatorId(0);
        recyclerView.setLoadMoreView(view);
        GridSpacingDecoration decoration = new GridSpacingDecoration(getContext(), 1, 10,
                Color.parseColor("#F4EAE9"));
        decoration.setShowLastDivider(false);
        recyclerView.addItemDecoration(decoration);

        recyclerView.setOnLoadMoreListener(this);
        LinearLayoutManager manager = new LinearLayoutManager(getContext());
        recyclerView.setLayoutManager(manager);
        recyclerView.setAdapter(shopAdapter);


        swipeRefresh.setOnRefreshListener(this);


        recyclerView.setOnItemClickListener(new cn.finalteam.loadingviewfinal.HeaderAndFooterRecyclerViewAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(RecyclerView.ViewHolder vh, int position) {
                // The adapter position is cast straight to a shop entity, so the adapter must hold
                // only NearShopsListCatsShopEntity items.
                NearShopsListCatsShopEntity nearShopsEntityTwo = (NearShopsListCatsShopEntity) shopAdapter.getItem(position);
                // The detail URL needs the located city's coordinates, so taps are ignored until a
                // location exists.
                if (AppGlobals.localCity == null) {
                    return;
                }
                // Detail URL is built from the path stored in preferences, the shop id and the
                // located longitude and latitude, and tagged as a shop-detail hybrid page.
                OpenUrlModel model = new OpenUrlModel(nearShopsEntityTwo.getShop_name(),
                        "http://life.example/" + urlConfig.shopDetailUrl().get() + "?id=" +
                                nearShopsEntityTwo.getId() + "&lng=" +
                                AppGlobals.localCity.getLng() + "&lat=" + AppGlobals.localCity.getLat(),
                        "hybrid_type_shop_detail");
                HybridJumper.openUrl(getContext(), model);
            }

        });

        // Without a location, shows a placeholder and posts the start-location event on EventBus;
        // updateLocation repeats this same logic on a tap.
        if (AppGlobals.localCity != null) {
            locationText.setText("当前：" + AppGlobals.localCity.getAoiName() + AppGlobals.localCity.getPoiName());
        } else {
            locationText.setText("定位中...");
            EventBus.getDefault().post("tag_start_location", new Object[0]);
        }

        headerGrid.setOnItemClickListener(new RectangleGridLayout.OnItemClickListener2() {
            @Override
            public void onItemClick(View view, int index) {
                // Guards taps that arrive before renderShops has filled headerCats.
                if (headerCats == null || headerCats.isEmpty()) {
                    return;
                }

                SameCityCatsItem item = headerCats.get(index);

                // A missing is_open or "0" means the module is closed; any other value counts as
                // open.
                if (TextUtils.isEmpty(item.getIs_open()) || TextUtils.equals(item.getIs_open(), "0")) {
                    showNotOpenDialog();
                    return;
                }


                // The entry with id "0" stands for all categories and opens a web page instead of
                // a shop list.
                if (TextUtils.equals(item.getId(), "0")) {
                    OpenUrlModel model = new OpenUrlModel(headerCats.get(index).getName(),
                            "http://life.example/" + urlConfig.allCategoryUrl().get(),
                            "hybrid_type_none");
                    HybridJumper.openUrl(getContext(), model);
                    return;
                }


                // Other categories open the routed group shop list; the name is URL-encoded so
                // spaces or ampersands cannot break the query.
                OpenActivityModel act = new OpenActivityModel("bwsc://group_shops_list?cid=" + item.getId() +
                        "&title=" + Uri.encode(item.getName()));
                HybridJumper.openActivity(getContext(), act);


            }
        });
        // Same rules as the header grid, applied to functionCats.
        functionGrid.setOnItemClickListener(new RectangleGridLayout.OnItemClickListener2() {
            @Override
            public void onItemClick(View view, int index) {
                if (functionCats == null || functionCats.isEmpty()) {
                    return;
                }

                SameCityCatsItem item = functionCats.get(index);

                if (TextUtils.isEmpty(item.getIs_open()) || TextUtils.equals(item.getIs_open(), "0")) {
                    showNotOpenDialog();
                    return;
                }



                if (TextUtils.equals(item.getId(), "0")) {
                    OpenUrlModel model = new OpenUrlModel(functionCats.get(index).getName(),
                            "http://life.example/" + urlConfig.allCategoryUrl().get(),
                            "hybrid_type_none");
                    HybridJumper.openUrl(getContext(), model);
                    return;
                }


                OpenActivityModel act = new OpenActivityModel("bwsc://group_shops_list?cid=" + item.getId() +
                        "&title=" + Uri.encode(item.getName()));
                HybridJumper.openActivity(getContext(), act);
            }
        });

    }

    @Click
    void openSearch() {
        start(SearchFragment_.builder().setType("search_type_near_things").build());
    }

    @Click
    void updateLocation() {
        if (AppGlobals.localCity != null) {
            locationText.setText("当前：" + AppGlobals.localCity.getAoiName() + AppGlobals.localCity.getPoiName());
        } else {
            locationText.setText("定位中...");
            EventBus.getDefault().post("tag_start_location", new Object[0]);
        }
    }

    /**
     * Loads the first-load model and stops the refresh spinner. A response with code 1 and data is
     * rendered; any other code shows the server's message as a toast.
     */
    void loadShops() {
        Action.$LoadModel(shopListModel);
        if (Action.LoadModel.Failed) {
            Action.$Toast(R.string.toast_error_message);
            stopRefreshing();
        }

        stopRefreshing();

        if (shopListModel.getCode() == 1) {
            if (shopListModel.getData() != null) {
                renderShops(shopListModel.getData());
            }
        } else {
            Action.$Toast(shopListModel.getMsg());
        }
    }

    @IgnoreWhen(IgnoreWhen.State.VIEW_DESTROYED)
    @UiThread
    void renderShops(NearShopsListData shopListData) {
        // catList is replaced on every response, but the grids and tabs below are built only while
        // firstLoad is true.
        catList = shopListData.getCats();

        if (firstLoad) {
            categoryContainer.setVisibility(View.VISIBLE);

            headerCats = shopListData.getHeaderCats();
            headerGrid.setItems(headerCats, new RectangleGridLayout.DefaultItemViewCreator<SameCityCatsItem>() {
                @Override
                public View createView(SameCityCatsItem item) {
                    SameCityCategoryItemView view = SameCityCategoryItemView_.create(getContext());
                    view.bind(item);
                    view.setTextColor(Color.WHITE);
                    com.zhy.autolayout.utils.AutoUtils.auto(view);

                    return view;
                }
            });

            functionCats = shopListData.getFunctionCats();
            // The header grid is always filled, while the function grid is filled only when the
            // response has entries.
            if (functionCats != null && !functionCats.isEmpty()) {
                functionGrid.setItems(functionCats, new RectangleGridLayout.DefaultItemViewCreator<SameCityCatsItem>() {
                    @Override
                    public View createView(SameCityCatsItem item) {
                        SameCityCategoryItemView view = SameCityCategoryItemView_.create(getContext());
                        view.bind(item);
                        com.zhy.autolayout.utils.AutoUtils.auto(view);

                        return view;
                    }
                });
            }

            // With no tabs, firstLoad stays true, so the next pull-to-refresh calls loadShops
            // again.
            if (catList == null || catList.isEmpty()) {
                return;
            }

            navigator.setAdapter(new net.lucode.hackware.magicindicator.buildins.commonnavigator.abs.CommonNavigatorAdapter() {
                @Override
                public int getCount() {
                    return catList.size();
                }

                @Override
                public net.lucode.hackware.magicindicator.buildins.commonnavigator.abs.IPagerTitleView getTitleView(Context context, final int index) {
                    SimplePagerTitleView view = new SimplePagerTitleView(context);
                    view.setText(catList.get(index).getName());
                    view.setNormalColor(Color.parseColor("#333333"));
                    view.setSelectedColor(Color.parseColor("#6dc5bb"));
                    view.setTextSize(15);

                    view.setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            // A tap on another tab resets paging to page 1, moves the indicator by
                            // hand because no ViewPager drives it, and starts autoRefresh, which
                            // reaches onRefresh and then loadGroupShops for the new selectedId.
                            if (selectedIndex != index) {
                                loadingMore = false;
                                selectedId = catList.get(index).getId();
                                selectedIndex = index;
                                currentPage = 1;
                                indicator.onPageScrollStateChanged(index);
                                indicator.onPageSelected(index);
                                indicator.onPageScrolled(index, 0, 0);

                                swipeRefresh.autoRefresh();
                            }
                        }
                    });

                    return view;
                }

                @Override
                public net.lucode.hackware.magicindicator.buildins.commonnavigator.abs.IPagerIndicator getIndicator(Context context) {
                    LinePagerIndicator indicator = new LinePagerIndicator(context);
                    indicator.setMode(1);
                    indicator.setColors(Color.parseColor("#6dc5bb"));

                    return indicator;
                }
            });

            indicator.setNavigator(navigator);
            indicator.setVisibility(View.VISIBLE);

            // firstLoad is cleared before swipeRefresh.autoRefresh(), so refreshes from here on load group
            // shops for the first tab.
            firstLoad = false;
            // The first tab is preselected. If its id is empty, no group request is started and
            // the list stays empty.
            selectedId = catList.get(0).getId();

            if (!TextUtils.isEmpty(selectedId)) {
                swipeRefresh.autoRefresh();
            }
        }
    }

    @IgnoreWhen(IgnoreWhen.State.VIEW_DESTROYED)
    @UiThread
    void stopRefreshing() {
        // Reads loadingMore at call time, so the flag must not change between starting a load and
        // stopping its spinner.
        if (loadingMore) {
            recyclerView.onLoadMoreComplete();
        } else {
            swipeRefresh.onRefreshComplete();
        }
    }

    /**
     * The flag makes the result append and stops the footer spinner; currentPage was already
     * advanced by the previous render.
     */
    @Override
    public void loadMore() {
        loadingMore = true;
        loadGroupShops();
    }

    /**
     * Loads the selected tab's page. A code other than 1 clears the list and turns off load-more
     * before toasting the message. The spinner is stopped at the end in every case.
     */
    void loadGroupShops() {
        Action.$LoadModel(groupShopListModel);
        if (Action.LoadModel.Failed) {
            Action.$Toast(R.string.toast_error_message);
            stopRefreshing();
        }

        if (groupShopListModel.getCode() == 1) {
            renderGroupShops(groupShopListModel.getData());
        } else {
            clearShops();
            Action.$Toast(groupShopListModel.getMsg());
        }

        stopRefreshing();
    }

    @IgnoreWhen(IgnoreWhen.State.VIEW_DESTROYED)
    @UiThread
    void clearShops() {
        ArrayList<NearShopsListCatsShopEntity> shopsListCatsShopEntities = new ArrayList<>();
        recyclerView.setHasLoadMore(false);
        shopAdapter.setData(shopsListCatsShopEntities);
    }


    @IgnoreWhen(IgnoreWhen.State.VIEW_DESTROYED)
    @UiThread
    void renderGroupShops(NearGroupShopsBean groupShopsBean) {
        // Null data leaves the list, the load-more state and currentPage unchanged.
        if (groupShopsBean == null)
            return;

        List<NearShopsListCatsShopEntity> list = groupShopsBean.getList();
        // An empty page turns off load-more, so the footer stops asking for further pages.
        if (list == null || list.isEmpty()) {
            recyclerView.setHasLoadMore(false);
        } else {
            recyclerView.setHasLoadMore(true);
        }

        // Advances even when the page is empty; after page 1 returns nothing, currentPage is 2 but
        // load-more is off, so page 2 is never requested.
        currentPage++;
        if (loadingMore) {
            shopAdapter.addData(list);
        } else {
            // A refresh or tab change replaces the list and scrolls back to the top; only loadMore
            // appends.
            shopAdapter.setData(list);
            recyclerView.scrollToPosition(0);
        }
    }

    /**
     * Every refresh restarts at page 1 in replace mode. While firstLoad is still true it repeats
     * the first-load request instead of a tab request.
     */
    @Override
    public void onRefresh() {
        loadingMore = false;
        currentPage = 1;
        if (firstLoad) {
            loadShops();
        } else {
            loadGroupShops();
        }
    }


    /**
     * Shown for categories whose is_open marks them as closed.
     */
    void showNotOpenDialog() {
        Action.$AlertDialog().message("该模块暂未开通").positiveButton("知道啦");
    }
}
