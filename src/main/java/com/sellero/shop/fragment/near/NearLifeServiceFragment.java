/*
 * Drives a nearby life-service screen: a header grid of categories, up to four function tiles, a
 * strip of category tabs and a paged list of shops. After the views are bound, loadNearShops
 * fetches the screen model. bindShopsData then fills the header, tiles and tabs once, while
 * firstLoad is true, picks the first tab and starts a refresh. Because firstLoad is then false,
 * that refresh and every later pull or load-more goes through loadGroupShops for
 * selectedCategoryId, page by page. currentPage, loadingMore, firstLoad and selectedCategoryId are
 * shared by the refresh, load-more and bind methods, and the model query templates name
 * currentPage and selectedCategoryId in braces. Taps on shops and header items open hybrid pages
 * or native activities, and shop taps need a located city.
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
import android.widget.ImageView;
import android.widget.TextView;

import cn.finalteam.loadingviewfinal.OnLoadMoreListener;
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
import com.sellero.shop.fragment.search.SearchFragment;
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
import com.squareup.picasso.Picasso;
import com.github.mzule.activityrouter.annotation.Router;
import com.zhy.autolayout.AutoLinearLayout;

import java.util.ArrayList;
import java.util.List;

import net.lucode.hackware.magicindicator.MagicIndicator;
import net.lucode.hackware.magicindicator.buildins.commonnavigator.CommonNavigator;
import net.lucode.hackware.magicindicator.buildins.commonnavigator.abs.CommonNavigatorAdapter;
import net.lucode.hackware.magicindicator.buildins.commonnavigator.abs.IPagerIndicator;
import net.lucode.hackware.magicindicator.buildins.commonnavigator.abs.IPagerTitleView;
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
import org.androidannotations.annotations.res.StringRes;
import org.androidannotations.annotations.sharedpreferences.Pref;
import org.simple.eventbus.EventBus;

/**
 * Reachable by the router name life_service. It listens for both pull-to-refresh and load-more,
 * and both paths end in loadNearShops or loadGroupShops.
 */
@Router("life_service")
@EFragment(R.layout.fragment_near_live_service_layout)
public class NearLifeServiceFragment extends BaseFragment implements SwipeRefreshLayout.OnRefreshListener, OnLoadMoreListener {

    @ViewById
    TextView locationText;
    @ViewById
    Toolbar toolbar;
    @ViewById
    MagicIndicator magicIndicator;
    @ViewById
    SwipeRefreshLayoutFinal swipeRefresh;
    @ViewById
    RecyclerViewFinal recyclerView;

    /**
     * Holds the shop rows. A page-1 load replaces its data, load-more appends to it, and a
     * non-success response empties it.
     */
    @Bean
    NearShopsListAdapter shopAdapter;
    @StringRes
    String cityId;

    /**
     * First-screen query, marked lazy and loaded explicitly by loadNearShops. Its data carries the
     * header categories, the function categories and the tab categories that bindShopsData reads.
     */
    @Model(orderBy = "shopList",
            async = true,
            lazy = true,
            query = "cid={cid}&type={type}&v=2" +
                    "&page={currentPage}" +
                    "&current-area={com.sellero.shop.GlobalConfig.currentArea}" +
                    "&area={com.sellero.shop.GlobalConfig.currentCity.getCityId()}" +
                    "&lng={com.sellero.shop.GlobalConfig.currentCity.getLng()}" +
                    "&lat={com.sellero.shop.GlobalConfig.currentCity.getLat()}"
    )
    @ServerModel
    NearShopsListModel_ nearShopsModel;

    /**
     * List query for one category. It names selectedCategoryId and currentPage, so both must be
     * set before loadGroupShops runs: page 1 on refresh or tab change, then one higher after each
     * bound page.
     */
    @Model(orderBy = "groupShopList",
            async = true,
            lazy = true,
            query = "cid={selectedCategoryId}&type=list&page={currentPage}" +
                    "&current-area={com.sellero.shop.GlobalConfig.currentArea}" +
                    "&area={com.sellero.shop.GlobalConfig.currentCity.getCityId()}" +
                    "&lng={com.sellero.shop.GlobalConfig.currentCity.getLng()}" +
                    "&lat={com.sellero.shop.GlobalConfig.currentCity.getLat()}"
    )
    @ServerModel
    NearGroupShopsListModel_ nearGroupShopsModel;


    @Pref
    AppPrefs_ appPrefs;

    /**
     * Created in initView, but it only gets an adapter, and is attached to magicIndicator, in the
     * first bindShopsData that has categories.
     */
    CommonNavigator navigator;
    /**
     * Tab categories, replaced on every bindShopsData call. Tab click handlers and getCount read
     * this field by position, so they follow any replacement.
     */
    List<NearShopsListCatsItem> categories;
    /**
     * Set only while firstLoad is true. Header grid taps index into it with the tapped position.
     */
    List<SameCityCatsItem> headerCategories;


    @FragmentArg
    String extraKey;
    @FragmentArg
    String extraTitle;

    @ViewById
    RectangleGridLayout headerGrid;
    @ViewById
    AutoLinearLayout functionLayout1;
    @ViewById
    AutoLinearLayout functionLayout2;
    @ViewById
    AutoLinearLayout functionLayout3;
    @ViewById
    AutoLinearLayout functionLayout4;
    @ViewById
    AutoLinearLayout functionLayout5;
    @ViewById
    AutoLinearLayout functionRow1;
    @ViewById
    AutoLinearLayout functionRow2;
    @ViewById
    ImageView functionImage1;
    @ViewById
    ImageView functionImage2;
    @ViewById
    ImageView functionImage3;
    @ViewById
    ImageView functionImage4;
    @ViewById
    ImageView functionImage5;
    @ViewById
    TextView functionName1;
    @ViewById
    TextView functionTime1;
    @ViewById
    TextView functionName2;
    @ViewById
    TextView functionTime2;
    @ViewById
    TextView functionName3;
    @ViewById
    TextView functionTime3;
    @ViewById
    TextView functionName4;
    @ViewById
    TextView functionTime4;
    @ViewById
    TextView functionTime5;

    @FragmentArg
    String selectedTab = "index";
    /**
     * Stays empty until the first tab is chosen in bindShopsData. If the first category's id is
     * empty, no list load is started.
     */
    String selectedCategoryId = "";
    /**
     * Starts at 0 to match the first tab that bindShopsData selects, so tapping that tab again
     * does nothing until another tab is chosen.
     */
    int selectedIndex = 0;
    /**
     * Decides whether onRefresh reloads the whole screen or only the shop list. It becomes false
     * only once tabs are built, so if the server returns no categories, a pull reloads the full
     * screen again.
     */
    boolean firstLoad = true;

    /**
     * One-based page for the list query. It is reset to 1 on refresh or tab change and raised
     * after each bind. For example, a refresh binds page 1 and sets it to 2, then load-more
     * requests page 2 and leaves it at 3.
     */
    int currentPage = 1;
    /**
     * Chooses which spinner finishLoading stops, and whether bindGroupShops appends to the list or
     * replaces it.
     */
    boolean loadingMore = false;

    /**
     * Wires the toolbar back button, the list, pull-to-refresh and tap handlers, starts the first
     * load, and fills the location label or asks for a location fix.
     */
    @AfterViews
    void initView() {

        toolbar.setNavigationOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                handleBackPressed();
            }
        });

        // Gives the fifth tile's time label a light rounded background. That slot is not filled
        // with data in this code.
        functionTime5.setBackgroundDrawable(DrawableBuilder.create().solidColor(Color.parseColor("#f2f2f2")).cornerRadius(45).build());

        // The result reaches bindShopsData, a @UiThread method, which AndroidAnnotations posts to
        // the main looper by default. It therefore runs after this method returns, when navigator
        // and the list setup below already exist.
        loadNearShops();

        magicIndicator.setBackgroundColor(Color.WHITE);
        navigator = new CommonNavigator(getContext());
        navigator.setSkimOver(true);


        AVLoadMoreView avLoadMoreView = new cn.finalteam.loadingviewfinal.loadingview.style.AVLoadMoreView(getContext());
        avLoadMoreView.setIndicatorColor(Color.parseColor("#fd074f"));
        avLoadMoreView.setIndicatorId(0);

        recyclerView.setLoadMoreView(avLoadMoreView);
        // Single-column spacing of 10 between rows, with no spacing at the outer edges.
        GridSpacingDecoration linearSpacingDecoration = new GridSpacingDecoration(getContext(), 1, 10, Color.parseColor("#F4EAE9"));
        linearSpacingDecoration.setIncludeEdge(false);
        recyclerView.addItemDecoration(linearSpacingDecoration);
        // Scrolling to the footer calls loadMore, which fetches the next currentPage of the
        // selected category.
        recyclerView.setOnLoadMoreListener(this);
        LinearLayoutManager layoutManager = new LinearLayoutManager(getContext());
        recyclerView.setLayoutManager(layoutManager);
        recyclerView.setAdapter(shopAdapter);
        // onRefresh resets the paging state and then picks the full-screen load or the list load
        // based on firstLoad.
        swipeRefresh.setOnRefreshListener(this);

        recyclerView.setOnItemClickListener(new cn.finalteam.loadingviewfinal.HeaderAndFooterRecyclerViewAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(RecyclerView.ViewHolder vh, int position) {
                // The click position is passed straight to the adapter's getItem and cast to a
                // shop entity.
                NearShopsListCatsShopEntity entity = (NearShopsListCatsShopEntity) shopAdapter.getItem(position);
                // Without a located city the detail URL cannot carry coordinates. The tap then
                // only posts the start-location event and opens nothing.
                if (AppGlobals.localCity == null) {
                    EventBus.getDefault().post("tag_start_location");
                    return;
                }
                // The detail address is the preference-stored path plus the shop id and the
                // located city's longitude and latitude. It opens as a shop-detail hybrid page
                // titled with the shop name.
                OpenUrlModel openUrlModel = new OpenUrlModel(
                        entity.getShop_name(),
                        "http://life.shop.example/" +
                                appPrefs.shopDetailUrl().get() + "?id="
                                + entity.getId()
                                + "&lng=" + AppGlobals.localCity.getLng()
                                + "&lat=" + AppGlobals.localCity.getLat(),
                        "hybrid_type_shop_detail");
                HybridJumper.openUrl(getContext(), openUrlModel);
            }
        });

        // Same label logic as updateLocation: it shows the area and place names when located,
        // otherwise a waiting text plus a location request.
        if (AppGlobals.localCity != null) {
            locationText.setText("当前：" + AppGlobals.localCity.getAoiName() + AppGlobals.localCity.getPoiName());
        } else {
            locationText.setText("定位中...");
            EventBus.getDefault().post("tag_start_location");
        }

        headerGrid.setOnItemClickListener(new RectangleGridLayout.OnItemClickListener2() {
            @Override
            public void onItemClick(View view, int position) {
                // Ignores taps that come before the first load has filled headerCategories.
                if (headerCategories == null || headerCategories.isEmpty()) {
                    return;
                }

                SameCityCatsItem item = headerCategories.get(position);
                // An empty or "0" is_open value counts as closed and shows the not-open dialog.
                // Any other value counts as open.
                if (TextUtils.isEmpty(item.getIs_open()) || TextUtils.equals(item.getIs_open(), "0")) {
                    showNotOpenDialog();
                    return;
                }

                // Id "0" opens the all-categories web page from preferences. Any other id opens
                // the native group shop list route with cid and a URL-encoded title, so a name
                // containing spaces or '&' does not break the query.
                if (TextUtils.equals(item.getId(), "0")) {
                    OpenUrlModel openUrlModel = new OpenUrlModel(
                            item.getName(),
                            "http://life.shop.example/" + appPrefs.allCategoryUrl().get(), "hybrid_type_none");
                    HybridJumper.openUrl(getContext(), openUrlModel);
                } else {
                    OpenActivityModel activityModel = new OpenActivityModel("bwsc://group_shops_list?cid="
                            + item.getId() + "&title=" + Uri.encode(item.getName()));
                    HybridJumper.openActivity(getContext(), activityModel);
                }
            }
        });
    }

    @Click
    void onSearchClick() {
        // Pushes the search screen in near-things mode onto this fragment's stack.
        SearchFragment searchFragment = SearchFragment_.builder().setType("search_type_near_things").build();
        start(searchFragment);
    }


    /**
     * Refreshes only the location label, or asks for a new fix. It does not reload any shops.
     */
    @Click
    void updateLocation() {
        if (AppGlobals.localCity != null) {
            locationText.setText("当前：" + AppGlobals.localCity.getAoiName() + AppGlobals.localCity.getPoiName());
        } else {
            locationText.setText("定位中...");
            EventBus.getDefault().post("tag_start_location");
        }
    }

    /**
     * Loads the screen model, shows a generic toast on failure, and stops the refresh spinner.
     * Code 1 with data is bound, and any other code shows the server's message.
     */
    void loadNearShops() {
        Action.$LoadModel(nearShopsModel);
        if (Action.LoadModel.Failed) {
            Action.$Toast(R.string.toast_error_message);
            finishLoading();
        }
        finishLoading();
        if (nearShopsModel.getCode() == 1) {
            if (nearShopsModel.getData() != null) {
                bindShopsData(nearShopsModel.getData());
            }
        } else {
            Action.$Toast(nearShopsModel.getMsg());
        }
    }

    /**
     * Skipped once the view is destroyed and run on the UI thread. It replaces categories on every
     * call, but builds the header, tiles and tabs only while firstLoad is true.
     */
    @IgnoreWhen(IgnoreWhen.State.VIEW_DESTROYED)
    @UiThread
    void bindShopsData(NearShopsListData listData) {
        categories = listData.getCats();

        if (firstLoad) {
            headerCategories = listData.getHeaderCats();
            if (headerCategories != null && !headerCategories.isEmpty()) {
                headerGrid.setItems(headerCategories, new RectangleGridLayout.DefaultItemViewCreator<SameCityCatsItem>() {
                    @Override
                    public View createView(SameCityCatsItem item) {
                        SameCityCategoryItemView itemView = SameCityCategoryItemView_.create(getContext());
                        itemView.bind(item);
                        com.zhy.autolayout.utils.AutoUtils.auto(itemView);
                        return itemView;
                    }
                });
                headerGrid.setVisibility(View.VISIBLE);
            }

            // The nested size checks fill tiles in order, so three items fill slots one to three
            // and leave slot four as laid out. Items past the fourth are ignored. Both rows are
            // shown whenever the list is non-empty.
            List<SameCityCatsItem> functionCats = listData.getFunctionCats();
            if (functionCats != null && !functionCats.isEmpty()) {
                functionRow2.setVisibility(View.VISIBLE);
                functionRow1.setVisibility(View.VISIBLE);

                if (functionCats.size() >= 1) {
                    SameCityCatsItem item1 = functionCats.get(0);
                    String path1 = "http://lifeapi.shop.example/v1/images/" + item1.getImage_id();
                    // An empty image_id loads the bundled default image instead of a URL with
                    // nothing after the image path.
                    if (TextUtils.isEmpty(item1.getImage_id())) {
                        Picasso.with(getContext()).load(R.mipmap.bg_img_default).placeholder(R.mipmap.bg_img_default).into(functionImage1);
                    } else {
                        Picasso.with(getContext()).load(path1).placeholder(R.mipmap.bg_img_default).into(functionImage1);
                    }
                    functionName1.setText(item1.getName());
                    // The delivery hints are fixed, not taken from the data: the first two slots
                    // get the 30-minute text and slots three and four the 60-minute text.
                    functionTime1.setText("(30分钟到)");

                    if (functionCats.size() >= 2) {
                        SameCityCatsItem item2 = functionCats.get(1);
                        String path2 = "http://lifeapi.shop.example/v1/images/" + item2.getImage_id();
                        if (TextUtils.isEmpty(item2.getImage_id())) {
                            Picasso.with(getContext()).load(R.mipmap.bg_img_default).placeholder(R.mipmap.bg_img_default).into(functionImage2);
                        } else {
                            Picasso.with(getContext()).load(path2).placeholder(R.mipmap.bg_img_default).into(functionImage2);
                        }
                        functionName2.setText(item2.getName());
                        functionTime2.setText("(30分钟到)");

                        if (functionCats.size() >= 3) {
                            SameCityCatsItem item3 = functionCats.get(2);
                            String path3 = "http://lifeapi.shop.example/v1/images/" + item3.getImage_id();
                            if (TextUtils.isEmpty(item3.getImage_id())) {
                                Picasso.with(getContext()).load(R.mipmap.bg_img_default).placeholder(R.mipmap.bg_img_default).into(functionImage3);
                            } else {
                                Picasso.with(getContext()).load(path3).placeholder(R.mipmap.bg_img_default).into(functionImage3);
                            }
                            functionName3.setText(item3.getName());
                            functionTime3.setText("(60分钟到)");

                            if (functionCats.size() >= 4) {
                                SameCityCatsItem item4 = functionCats.get(3);
                                String path4 = "http://lifeapi.shop.example/v1/images/" + item4.getImage_id();
                                if (TextUtils.isEmpty(item4.getImage_id())) {
                                    Picasso.with(getContext()).load(R.mipmap.bg_img_default).placeholder(R.mipmap.bg_img_default).into(functionImage4);
                                    functionName4.setText(item4.getName());
                                } else {
                                    Picasso.with(getContext()).load(path4).placeholder(R.mipmap.bg_img_default).into(functionImage4);
                                }
                                functionName4.setText(item4.getName());
                                functionTime4.setText("(60分钟到)");
                            }
                        }
                    }
                }
            }

            // Tabs are built only for a non-empty category list. Otherwise firstLoad stays true,
            // and the next refresh repeats the full-screen load.
            if (this.categories != null && !this.categories.isEmpty()) {
                navigator.setAdapter(new CommonNavigatorAdapter() {
                    @Override
                    public int getCount() {
                        return categories.size();
                    }

                    @Override
                    public IPagerTitleView getTitleView(Context context, final int position) {
                        SimplePagerTitleView pagerTitleView = new SimplePagerTitleView(context);
                        pagerTitleView.setText(categories.get(position).getName());
                        pagerTitleView.setNormalColor(Color.parseColor("#333333"));
                        pagerTitleView.setSelectedColor(Color.parseColor("#6dc5bb"));
                        pagerTitleView.setTextSize(15);
                        pagerTitleView.setOnClickListener(new View.OnClickListener() {
                            @Override
                            public void onClick(View v) {
                                // Tapping the tab that is already selected does nothing, so it
                                // does not reload page 1.
                                if (selectedIndex == position) {
                                    return;
                                }
                                // Resets the paging state before the refresh, so the new
                                // category's page 1 replaces the list and stops the pull spinner,
                                // not the footer.
                                loadingMore = false;
                                selectedCategoryId = categories.get(position).getId();
                                selectedIndex = position;
                                currentPage = 1;
                                // No pager is attached, so the indicator is moved by hand: scroll
                                // state, then selection, then a zero offset at the tapped
                                // position.
                                magicIndicator.onPageScrollStateChanged(position);
                                magicIndicator.onPageSelected(position);
                                magicIndicator.onPageScrolled(position, 0, 0);
                                swipeRefresh.autoRefresh();
                            }
                        });
                        return pagerTitleView;
                    }

                    @Override
                    public IPagerIndicator getIndicator(Context context) {
                        LinePagerIndicator indicator = new LinePagerIndicator(context);
                        indicator.setMode(1);
                        indicator.setColors(Color.parseColor("#6dc5bb"));
                        return indicator;
                    }
                });
                magicIndicator.setNavigator(navigator);
                magicIndicator.setVisibility(View.VISIBLE);

                // Clearing this flag makes every later refresh load only the list, so the header
                // and tabs are not rebuilt.
                firstLoad = false;

                // Selects the first tab to match selectedIndex 0. The refresh, and so the list
                // load, starts only when that tab has a non-empty id.
                selectedCategoryId = categories.get(0).getId();
                if (!TextUtils.isEmpty(selectedCategoryId)) {
                    swipeRefresh.autoRefresh();
                }


            }
        }
    }


    /**
     * Stops the footer spinner during load-more and the pull spinner otherwise. It runs on the UI
     * thread and is skipped once the view is gone.
     */
    @IgnoreWhen(IgnoreWhen.State.VIEW_DESTROYED)
    @UiThread
    void finishLoading() {
        if (loadingMore) {
            recyclerView.onLoadMoreComplete();
        } else {
            swipeRefresh.onRefreshComplete();
        }
    }

    /**
     * Setting loadingMore first makes the bind append rather than replace, and makes finishLoading
     * stop the footer. The page requested is the currentPage left by the last bind.
     */
    @Override
    public void loadMore() {
        loadingMore = true;
        loadGroupShops();
    }


    /**
     * Code 1 with data binds the page. Code 1 with null data binds nothing and leaves currentPage
     * unchanged. Any other code empties the list, turns off load-more and shows the server
     * message.
     */
    void loadGroupShops() {
        Action.$LoadModel(nearGroupShopsModel);
        if (Action.LoadModel.Failed) {
            Action.$Toast(R.string.toast_error_message);
            finishLoading();
        }
        if (nearGroupShopsModel.getCode() == 1) {
            if (nearGroupShopsModel.getData() != null) {
                bindGroupShops(nearGroupShopsModel.getData());
            }

        } else {
            clearGroupShops();
            Action.$Toast(nearGroupShopsModel.getMsg());
        }
        finishLoading();
    }


    @IgnoreWhen(IgnoreWhen.State.VIEW_DESTROYED)
    @UiThread
    void clearGroupShops() {
        // An empty list replaces the adapter data, so rows from an earlier category do not stay on
        // screen.
        ArrayList<NearShopsListCatsShopEntity> entities = new ArrayList<>();
        recyclerView.setHasLoadMore(false);
        shopAdapter.setData(entities);
    }


    /**
     * A non-empty page keeps load-more on and an empty page turns it off. Pages on a refresh
     * replace the rows and pages on load-more are appended.
     */
    @IgnoreWhen(IgnoreWhen.State.VIEW_DESTROYED)
    @UiThread
    void bindGroupShops(NearGroupShopsBean bean) {
        List<NearShopsListCatsShopEntity> list = bean.getList();
        if (list != null && !list.isEmpty()) {
            recyclerView.setHasLoadMore(true);
        } else {
            recyclerView.setHasLoadMore(false);
        }
        // Raised even for an empty page. For example, after pages 1 and 2 are bound it is 3,
        // whatever page 2 held.
        currentPage++;
        if (loadingMore) {
            shopAdapter.addData(list);
        } else {
            shopAdapter.setData(list);
            // A replaced list jumps back to the first row, so a new category is not shown
            // mid-scroll.
            recyclerView.scrollToPosition(0);
        }
    }

    /**
     * Clears load-more mode and returns to page 1 before loading, so the result replaces the list
     * and the pull spinner is the one stopped.
     */
    @Override
    public void onRefresh() {
        loadingMore = false;
        currentPage = 1;
        if (firstLoad) {
            loadNearShops();
        } else {
            loadGroupShops();
        }
    }

    /**
     * Shows a one-button alert telling the user that the tapped header category is not open yet.
     */
    void showNotOpenDialog() {
        Action.$AlertDialog().message("该模块暂未开通").positiveButton("知道啦");
    }
}
