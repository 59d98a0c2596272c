/*
 * Shows a paged list of nearby shops that match a search term, sorted by one of five tab-selected
 * orders. A refresh resets currentPage to 1 and loadingMore to false, then loadSearchResults loads
 * searchModel. A refresh can come from a pull, a tab click, a search action or lazy init with a
 * non-empty key. The model's query is filled from searchKey, order_way and currentPage, plus the
 * global area and city coordinates. showResults advances currentPage and replaces or appends
 * adapter data depending on loadingMore, and finishLoading stops whichever spinner started the
 * load. These four fields are shared state the query reads when the model loads, so each must be
 * set before a load begins.
 */
package com.sellero.shop.fragment.near;

import android.content.Context;
import android.graphics.Color;
import android.os.Bundle;
import android.support.v4.widget.SwipeRefreshLayout;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.View;
import android.view.inputmethod.EditorInfo;
import android.widget.EditText;
import android.widget.TextView;

import cn.finalteam.loadingviewfinal.RecyclerViewFinal;
import cn.finalteam.loadingviewfinal.SwipeRefreshLayoutFinal;
import cn.finalteam.loadingviewfinal.loadingview.style.AVLoadMoreView;

import com.sellero.base.BaseFragment;
import com.sellero.base.drawable.DrawableBuilder;
import com.sellero.shop.AppGlobals;
import com.sellero.shop.R;
import com.sellero.shop.adapter.NearShopsListAdapter;
import com.sellero.shop.fragment.hybrid.model.OpenUrlModel;
import com.sellero.shop.prefs.AppPrefs_;
import com.sellero.shop.rpc.NearThingsSearchModel_;
import com.sellero.shop.rpc.bean.NearThingsSearchData;
import com.sellero.shop.rpc.bean.item.NearShopsListCatsShopEntity;
import com.sellero.shop.util2.HybridJumper;
import com.sellero.shop.view.GridSpacingDecoration;
import com.ixrilix.declex.Action;
import com.ixrilix.declex.api.model.Model;
import com.ixrilix.declex.api.server.ServerModel;

import java.util.List;

import net.lucode.hackware.magicindicator.MagicIndicator;
import net.lucode.hackware.magicindicator.buildins.commonnavigator.CommonNavigator;
import net.lucode.hackware.magicindicator.buildins.commonnavigator.indicators.LinePagerIndicator;
import net.lucode.hackware.magicindicator.buildins.commonnavigator.titles.SimplePagerTitleView;

import org.androidannotations.annotations.IgnoreWhen;
import org.androidannotations.annotations.UiThread;
import org.androidannotations.annotations.ViewById;
import org.androidannotations.annotations.AfterViews;
import org.androidannotations.annotations.Bean;
import org.androidannotations.annotations.Click;
import org.androidannotations.annotations.EFragment;
import org.androidannotations.annotations.EditorAction;
import org.androidannotations.annotations.FragmentArg;
import org.simple.eventbus.EventBus;

@com.github.mzule.activityrouter.annotation.Router("near_things_search_result")
@EFragment(R.layout.fragment_near_things_search_result_layout)
public class NearThingsSearchResultFragment
        extends BaseFragment
        implements SwipeRefreshLayout.OnRefreshListener
        , cn.finalteam.loadingviewfinal.OnLoadMoreListener {

    /**
     * Search term passed in as a fragment argument; a search action replaces it with the text
     * field's contents, and it fills the query's content parameter.
     */
    @FragmentArg
    String searchKey;

    @ViewById
    EditText searchEditText;

    @ViewById
    MagicIndicator indicator;

    @ViewById
    SwipeRefreshLayoutFinal refreshLayout;

    @ViewById
    RecyclerViewFinal recyclerView;

    @ViewById
    View emptyView;

    @ViewById
    TextView locationText;

    /**
     * The braced placeholders are read from fields and global config when the model loads, so
     * currentPage, order_way and searchKey must already hold their new values when
     * loadSearchResults runs.
     */
    @Model(async = true
            , lazy = true
            , orderBy = "search"
            , query = "content={searchKey}&order_way={order_way}&page={currentPage}&current-area={com.sellero.shop.GlobalConfig.currentArea}&area={com.sellero.shop.GlobalConfig.currentCity.getCityId()}&lng={com.sellero.shop.GlobalConfig.currentCity.getLng()}&lat={com.sellero.shop.GlobalConfig.currentCity.getLat()}")
    @ServerModel
    NearThingsSearchModel_ searchModel;

    @Bean
    NearShopsListAdapter adapter;

    /**
     * Preference holder whose shopDetailUrl value starts the detail link built on item click.
     */
    @org.androidannotations.annotations.sharedpreferences.Pref
    AppPrefs_ apiClient;

    CommonNavigator navigator;
    /**
     * True while a load-more page is in flight; it decides whether showResults appends or
     * replaces, and which indicator finishLoading completes.
     */
    boolean loadingMore = false;
    /**
     * Next page to request: reset to 1 on refresh and incremented after each response, so after
     * the first page loads it is 2 and the next loadMore asks for page 2.
     */
    int currentPage = 1;
    /**
     * Sort key sent as order_way; tab clicks set it, and it starts at "auto", the value tab 0 maps
     * to.
     */
    String order_way = "auto";
    /**
     * One entry per sort tab; getCount returns its length, so its five entries must line up with
     * the five cases in the tab click switch.
     */
    String[] tabTitles = {"", "", "", "", "",};

    @AfterViews
    void initViews() {
        searchEditText.setBackgroundDrawable(DrawableBuilder.create()
                .solidColor(Color.parseColor(""))
                .cornerRadius(10)
                .build());
        // Prefill the field so the visible text matches the key used by the first query.
        searchEditText.setText(searchKey);

        indicator.setBackgroundColor(Color.WHITE);
        navigator = new CommonNavigator(getContext());
        navigator.setSkimOver(true);
        navigator.setAdapter(new net.lucode.hackware.magicindicator.buildins.commonnavigator.abs.CommonNavigatorAdapter() {
            @Override
            public int getCount() {
                return tabTitles.length;
            }

            @Override
            public net.lucode.hackware.magicindicator.buildins.commonnavigator.abs.IPagerTitleView getTitleView(Context context, final int position) {
                SimplePagerTitleView simplePagerTitleView = new SimplePagerTitleView(context);
                simplePagerTitleView.setText(tabTitles[position]);
                simplePagerTitleView.setNormalColor(Color.parseColor(""));
                simplePagerTitleView.setSelectedColor(Color.parseColor(""));
                simplePagerTitleView.setTextSize(15);
                simplePagerTitleView.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        // Tab index to sort key: 0 auto, 1 score, 2 distance, 3
                        // average_cost_opposite, 4 average_cost; any other index leaves order_way
                        // unchanged.
                        switch (position) {
                            case 0:
                                order_way = "auto";
                                break;
                            case 1:
                                order_way = "score";
                                break;
                            case 2:
                                order_way = "distance";
                                break;
                            case 3:
                                order_way = "average_cost_opposite";
                                break;
                            case 4:
                                order_way = "average_cost";
                                break;
                            default:
                                break;
                        }
                        // No pager drives this indicator, so these three calls move the highlight
                        // to the clicked tab by hand before the reload.
                        indicator.onPageScrollStateChanged(position);
                        indicator.onPageSelected(position);
                        indicator.onPageScrolled(position, 0, 0);
                        // Reloads from page 1 with the order_way just chosen.
                        refreshLayout.autoRefresh();
                    }
                });
                return simplePagerTitleView;
            }

            @Override
            public net.lucode.hackware.magicindicator.buildins.commonnavigator.abs.IPagerIndicator getIndicator(Context context) {
                LinePagerIndicator indicator = new LinePagerIndicator(context);
                indicator.setMode(1);
                indicator.setColors(Color.parseColor(""));
                return indicator;
            }
        });

        indicator.setNavigator(navigator);
        // With a known location, show its area and point names; otherwise blank the label and post
        // "tag_start_location" on the event bus to ask for a location.
        if (AppGlobals.localCity != null) {
            locationText.setText(
                    "" + AppGlobals.localCity.getAoiName() + AppGlobals.localCity.getPoiName());
        } else {
            locationText.setText("");
            EventBus.getDefault().post("tag_start_location");
        }
        AVLoadMoreView magicLoadMoreView
                = new cn.finalteam.loadingviewfinal.loadingview.style.AVLoadMoreView(getContext());
        magicLoadMoreView.setIndicatorColor(Color.parseColor(""));
        magicLoadMoreView.setIndicatorId(0);
        recyclerView.setLoadMoreView(magicLoadMoreView);
        recyclerView.setEmptyView(emptyView);
        GridSpacingDecoration gridSpacingDecoration
                = new GridSpacingDecoration(getContext(), 1, 10, Color.parseColor(""));
        gridSpacingDecoration.setIncludeEdge(false);
        recyclerView.addItemDecoration(gridSpacingDecoration);
        // The list's load-more callbacks arrive in loadMore below.
        recyclerView.setOnLoadMoreListener(this);
        LinearLayoutManager layoutManager = new LinearLayoutManager(getContext());
        recyclerView.setLayoutManager(layoutManager);
        recyclerView.setAdapter(adapter);
        // Builds the shop detail link from the preference base URL, then the item id, then the lng
        // and lat of AppGlobals.localCity, and opens it as a shop detail hybrid page.
        recyclerView.setOnItemClickListener(new cn.finalteam.loadingviewfinal.HeaderAndFooterRecyclerViewAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(RecyclerView.ViewHolder vh, int position) {
                NearShopsListCatsShopEntity entity
                        = (NearShopsListCatsShopEntity) adapter
                        .getItem(position);
                OpenUrlModel openUrlModel = new OpenUrlModel(entity.getShop_name(),
                        "" + apiClient
                                .shopDetailUrl()
                                .get() + ""
                                + entity.getId() + "&lng=" + AppGlobals.localCity
                                .getLng() + "&lat=" + AppGlobals.localCity
                                .getLat(),
                        "hybrid_type_shop_detail");
                HybridJumper.openUrl(getContext(), openUrlModel);
            }
        });

        refreshLayout.setOnRefreshListener(this);
    }

    @Override
    public void onLazyInitView(Bundle savedInstanceState) {
        super.onLazyInitView(savedInstanceState);
        // The first load waits for lazy init and is skipped when no key was passed, so the list
        // stays empty until the user searches.
        if (!TextUtils.isEmpty(searchKey)) {
            refreshLayout.autoRefresh();
        }
    }

    @Click
    void reloadData() {
        // This click goes back through handleBackPressed instead of reloading.
        handleBackPressed();
    }

    @Click
    void updateLocation() {
        // Same label logic as initViews; tapping again posts the location request whenever no city
        // is known yet.
        if (AppGlobals.localCity != null) {
            locationText.setText(
                    "" + AppGlobals.localCity.getAoiName() + AppGlobals.localCity.getPoiName());
        } else {
            locationText.setText("");
            EventBus.getDefault().post("tag_start_location");
        }
    }

    @EditorAction
    void onSearchAction(TextView search, int action) {
        // Only the IME search action counts. searchKey takes the field text even when empty, but a
        // refresh starts and the keyboard hides only for a non-empty key.
        if (action == EditorInfo.IME_ACTION_SEARCH) {
            searchKey = search.getText().toString();
            if (!TextUtils.isEmpty(searchKey)) {
                refreshLayout.autoRefresh();
                hideSoftInput();
            }
        }
    }

    @Override
    public void onRefresh() {
        // Resetting first makes the query ask for page 1 and makes showResults replace the list
        // instead of appending.
        loadingMore = false;
        currentPage = 1;
        loadSearchResults();
    }

    @Override
    public void loadMore() {
        // currentPage is left alone because showResults already advanced it to the next page.
        loadingMore = true;
        loadSearchResults();
    }

    void loadSearchResults() {
        // The Failed block handles a failed load with an error toast and stops the spinner; the
        // checks after it read the loaded response.
        Action.$LoadModel(searchModel);
        if (Action.LoadModel.Failed) {
            Action.$Toast(R.string.toast_error_message);
            finishLoading();
        }

        // Code 1 means success, and results are shown only when data is non-null. Any other code
        // shows the server's message, and in every case the spinner is stopped.
        if (searchModel.getCode() == 1) {
            if (searchModel.getData() != null) {
                showResults(searchModel.getData());
            }
        } else {
            Action.$Toast(searchModel.getMsg());
        }

        finishLoading();
    }

    /**
     * Runs on the UI thread and is skipped once the view is destroyed, so a late response never
     * touches views.
     */
    @IgnoreWhen(IgnoreWhen.State.VIEW_DESTROYED)
    @UiThread
    void showResults(NearThingsSearchData data) {
        // Advanced even for an empty page: page 3 coming back empty still moves currentPage to 4,
        // but load-more is switched off below.
        currentPage++;
        List<NearShopsListCatsShopEntity> list = data.getPerPageData();
        // A null or empty page turns load-more off; any items turn it back on.
        if (list == null || list.isEmpty()) {
            recyclerView.setHasLoadMore(false);
        } else {
            recyclerView.setHasLoadMore(true);
        }
        // Load-more appends the page, while a refresh replaces everything shown.
        if (loadingMore) {
            adapter.addData(list);
        } else {
            adapter.setData(list);
        }
    }

    @IgnoreWhen(IgnoreWhen.State.VIEW_DESTROYED)
    @UiThread
    void finishLoading() {
        // Completes the indicator that matches the load type, so a load-more never leaves the pull
        // spinner running or the reverse.
        if (loadingMore) {
            recyclerView.onLoadMoreComplete();
        } else {
            refreshLayout.onRefreshComplete();
        }
    }
}
