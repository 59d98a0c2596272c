/*
 * Runs the same-city home list: it loads page URLs, a banner header and paged product data from
 * server models, and refreshes when the host activity reports a location. setupViews wires the
 * list, registers for location callbacks and starts the first loads. A location fix goes through
 * saveLocation, which fills AppGlobals.localCity. If no cached city matches, syncCityList
 * downloads the city list and matches by name before refreshing. The shared fields cid,
 * current_page and loadingMore feed the data model's query and decide whether results replace or
 * extend the list. The scan menu, near and search clicks open other screens.
 */
package com.sellero.shop.fragment.main;

import android.app.Dialog;
import android.graphics.Color;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v4.widget.SwipeRefreshLayout;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import cn.finalteam.loadingviewfinal.RecyclerViewFinal;
import cn.finalteam.loadingviewfinal.SwipeRefreshLayoutFinal;
import cn.finalteam.loadingviewfinal.loadingview.style.AVLoadMoreView;

import com.activeandroid.ActiveAndroid;
import com.activeandroid.query.Delete;
import com.activeandroid.query.Select;
import com.amap.api.location.AMapLocation;
import com.amap.api.services.core.LatLonPoint;
import com.amap.api.services.geocoder.GeocodeAddress;
import com.amap.api.services.geocoder.GeocodeResult;
import com.amap.api.services.geocoder.RegeocodeResult;
import com.sellero.base.BaseFragment;
import com.sellero.base.drawable.DrawableBuilder;
import com.sellero.shop.AppGlobals;
import com.sellero.shop.R;
import com.sellero.shop.activity.main.ZXingActivity_;
import com.sellero.shop.adapter.HomeNearListAdapter2;
import com.sellero.shop.db.bean.LocalCacheCityDbModel_;
import com.sellero.shop.db.bean.LocalCityDbModel_;
import com.sellero.shop.dialog.DialogListenerAdapter;
import com.sellero.shop.dialog.pop.PopDialog;
import com.sellero.shop.dialog.pop.SameCityPopDialog_;
import com.sellero.shop.fragment.hybrid.model.OpenActivityModel;
import com.sellero.shop.fragment.hybrid.model.OpenUrlModel;
import com.sellero.shop.fragment.main.location.LocationService;
import com.sellero.shop.fragment.near.NearCityListFragment_;
import com.sellero.shop.fragment.near.view.NearListHeaderView;
import com.sellero.shop.fragment.near.view.NearListHeaderView_;
import com.sellero.shop.fragment.search.SearchFragment_;
import com.sellero.shop.prefs.AppPrefs_;
import com.sellero.shop.rpc.CityListModel_;
import com.sellero.shop.rpc.SameCityDataModel_;
import com.sellero.shop.rpc.SameCityGetUrlModel_;
import com.sellero.shop.rpc.SameCityIndexBannerModel_;
import com.sellero.shop.rpc.bean.CityListBean;
import com.sellero.shop.rpc.bean.SameCityData;
import com.sellero.shop.rpc.bean.SameCityPageUrlBean;
import com.sellero.shop.rpc.bean.SameCityPageUrlDataBean;
import com.sellero.shop.rpc.bean.item.entity.SameCityProductsItem;
import com.sellero.shop.util2.HybridJumper;
import com.sellero.shop.view.GridSpacingDecoration;
import com.ixrilix.declex.Action;
import com.ixrilix.declex.api.model.Model;
import com.ixrilix.declex.api.server.ServerModel;

import java.util.List;

import me.yokeyword.fragmentation.SupportActivity;

import org.androidannotations.annotations.AfterViews;
import org.androidannotations.annotations.Bean;
import org.androidannotations.annotations.Click;
import org.androidannotations.annotations.EFragment;
import org.androidannotations.annotations.IgnoreWhen;
import org.androidannotations.annotations.UiThread;
import org.androidannotations.annotations.ViewById;
import org.androidannotations.annotations.res.StringRes;
import org.androidannotations.annotations.sharedpreferences.Pref;
import org.simple.eventbus.EventBus;

@EFragment(R.layout.fragment_same_city_layout)
public class SameCityFragment extends BaseFragment implements SwipeRefreshLayout.OnRefreshListener, cn.finalteam.loadingviewfinal.OnLoadMoreListener, LocationService.LocationCallback{

    /**
     * Shows the district from the latest location fix, or the area or city name after a geocode
     * result.
     */
    @ViewById(R.id.let_in_destination)
    TextView areaText;


    @ViewById(R.id.filter)
    TextView filterView;

    @ViewById(R.id.swipe_target)
    RecyclerViewFinal recyclerView;

    @ViewById(R.id.swipe_refresh_layout)
    SwipeRefreshLayoutFinal refreshLayout;


    @ViewById(R.id.empty_view)
    View emptyView;

    @ViewById(R.id.btn_menu)
    ImageView menuButton;


    @StringRes
    String progressMessage;

    @Model(async = true, lazy = true, orderBy = "cityList")
    @ServerModel
    CityListModel_ cityListModel;

    @Model(async = true, lazy = true, orderBy = "sameCityUrl")
    @ServerModel
    SameCityGetUrlModel_ sameCityUrlModel;

    // The query placeholders {cid} and {current_page} are resolved from the fields of the same names.
    @Model(async = true, lazy = true, orderBy = "home", query = "area={cid}&page={current_page}&current-area={com.sellero.shop.GlobalConfig.currentArea}&lng={com.sellero.shop.GlobalConfig.currentCity.getLng()}&lat={com.sellero.shop.GlobalConfig.currentCity.getLat()}")
    @ServerModel
    SameCityDataModel_ sameCityDataModel;

    @Model(async = true, lazy = true, orderBy = "homeBanner", query = "area={com.sellero.shop.GlobalConfig.currentCity.getCityId()}&current-area={com.sellero.shop.GlobalConfig.currentArea}&lng={com.sellero.shop.GlobalConfig.currentCity.getLng()}&lat={com.sellero.shop.GlobalConfig.currentCity.getLat()}")
    @ServerModel
    SameCityIndexBannerModel_ bannerModel;

    @Pref
    AppPrefs_ urlCache;

    @Bean
    HomeNearListAdapter2 productAdapter;

    /**
     * Created in code rather than the layout; loadBanners and onDataLoaded both write into it, so
     * it must exist before either runs.
     */
    NearListHeaderView headerView;

    /**
     * Stays null when the activity does not implement LocationService, and then no location or
     * geocode callbacks reach this fragment.
     */
    LocationService host;

    /**
     * Non-null only after a successful page-URL fetch; onRefresh uses null as the signal to try
     * that fetch again.
     */
    SameCityPageUrlDataBean pageUrl;


    /**
     * Built on the first scan click by a logged-in user and reused afterwards, so the confirm
     * listener is attached only once.
     */
    PopDialog<String, Integer> popupMenu;

    /**
     * True while a load-more request is in flight. It decides whether onDataLoaded appends or
     * replaces, and which spinner stopRefreshing ends.
     */
    boolean loadingMore;

    String cid;

    /**
     * Starts at 1 and is reset to 1 on refresh. Each delivered page adds one, so after the first
     * load a load-more asks for page 2.
     */
    int current_page = 1;

    @AfterViews
    void setupViews() {

        // Registration is the only route by which onLocationChanged and onGeocodeSearched get
        // called.
        if (getActivity() instanceof LocationService) {
            host = (LocationService) getActivity();
            host.register(this, this);
        }

        // Gives the filter view a light grey rounded pill background with a thin border.
        filterView.setBackgroundDrawable(DrawableBuilder.create().solidColor(Color.parseColor("#F3F3F3"))
                .cornerRadius(45).strokeColor(Color.parseColor("#eeeeee")).build());



        headerView = NearListHeaderView_.create(getContext());

        // The header is added before the adapter is set, so the list positions passed to item
        // clicks are handled by the header-aware adapter.
        recyclerView.addHeaderView(headerView);


        AVLoadMoreView view = new cn.finalteam.loadingviewfinal.loadingview.style.AVLoadMoreView(getContext());
        view.setIndicatorColor(Color.parseColor("#fd074f"));
        view.setIndicatorId(0);
        recyclerView.setLoadMoreView(view);
        // The empty view shows whenever the adapter has no rows.
        recyclerView.setEmptyView(emptyView);

        recyclerView.addItemDecoration(new GridSpacingDecoration(getContext(), 1, 10, Color.parseColor("#F4EAE9")));

        recyclerView.setOnLoadMoreListener(this);



        LinearLayoutManager layoutManager = new LinearLayoutManager(getContext());
        recyclerView.setLayoutManager(layoutManager);
        recyclerView.setAdapter(productAdapter);
        recyclerView.setOnItemClickListener(new cn.finalteam.loadingviewfinal.HeaderAndFooterRecyclerViewAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(RecyclerView.ViewHolder viewHolder, int i) {
                // The position is cast straight to a product item, so every row in productAdapter
                // must be a SameCityProductsItem.
                SameCityProductsItem item = (SameCityProductsItem) productAdapter.getItem(i);

                // The shop path comes from the preference saved by loadPageUrls. A value stored in
                // an earlier session still works even if this session's fetch failed. The seller
                // id and the local city's coordinates are added as query parameters.
                OpenUrlModel model = new OpenUrlModel(item.getShop_name(),
                        "http://life.mall.example/" + urlCache.shopDetailUrl
                                ().get() +
                            "?id=" + item.getSeller_id() + "&lng=" + AppGlobals.localCity
                                .getLng() + "&lat=" + AppGlobals.localCity.getLat(), "hybrid_type_shop_detail");

                HybridJumper.openUrl(getContext(), model);
            }
        });

        // The first load runs in this order: page URLs, banners, then page data for the stored
        // local city id.
        loadPageUrls();

        loadBanners();

        loadSameCityData(AppGlobals.localCity.getCityId());


        refreshLayout.setOnRefreshListener(this);
    }

    @Override
    public void onLazyInitView(@Nullable Bundle savedInstanceState) {
        super.onLazyInitView(savedInstanceState);
        // Posts the tag_start_location event with an empty argument array. Location results come
        // back through the callbacks registered in setupViews.
        EventBus.getDefault().post("tag_start_location", new Object[0]);
    }

    @Override
    public void onRefresh() {
        // Resetting both values makes the next data load replace the list from page 1 and end the
        // pull-to-refresh spinner, not the footer.
        loadingMore = false;
        current_page = 1;
        if (pageUrl == null) {
            // Page URLs are saved in preferences once they arrive, so a refresh refetches them
            // only while none have loaded yet.
            loadPageUrls();
        }

        loadBanners();
        loadSameCityData(AppGlobals.localCity.getCityId());
    }

    // Load-more callback of the list.
    @Override
    public void loadMore() {
        // Leaves current_page as onDataLoaded last advanced it, so the request fetches the next
        // page and its rows are appended.
        loadingMore = true;
        loadSameCityData(AppGlobals.localCity.getCityId());
    }

    @Click
    void onScanClick() {
        // A user who is not logged in is sent to the login route instead of the menu.
        if (AppGlobals.currentUser == null) {
            OpenActivityModel model = new OpenActivityModel("bwsc://user_login");
            HybridJumper.openActivity(getContext(), model);
        } else {
            if (popupMenu == null) {
                popupMenu = SameCityPopDialog_.create(getContext());

                popupMenu.setListener(new DialogListenerAdapter<Integer>() {
                    @Override
                    public void onConfirm(Integer arg) {
                        // Choice 1 starts the scanner activity with request code 16. Choice 2
                        // opens the payment-code page in a hybrid view with a back-URL type. Any
                        // other value does nothing.
                        switch (arg) {
                            case 1:
                                ZXingActivity_.intent(getContext()).startForResult(16);
                                break;
                            case 2:
                                OpenUrlModel model = new OpenUrlModel("收款码",
                                        "http://prewap.mall.example/widepay/ChargeQrCode?pt=app", "hybrid_type_normal_back_url");

                                HybridJumper.openUrl(getContext(), model);
                                break;
                            default:
                                break;
                        }

                    }

                });
            }
            // Anchors the menu under the menu button, shifted 120 pixels to the left.
            popupMenu.showDropDownAt(menuButton, -120, 0);
        }
    }

    @Override
    public void onLocationChanged(AMapLocation location) {
        // Must run before the empty-id check below, because saveLocation sets the city id to the
        // cached match or to an empty string.
        saveLocation(location);
        AppGlobals.latitude = location.getLatitude();
        AppGlobals.longitude = location.getLongitude();
        areaText.setText(location.getDistrict());

        // An empty id means the city was not in the local cache. syncCityList then rebuilds the
        // cache and matches the city, and it triggers the refresh only if a match is found.
        // Otherwise the list refreshes at once.
        if (TextUtils.isEmpty(AppGlobals.localCity.getCityId())) {
            syncCityList(location.getCity());
        } else {
            refreshLayout.autoRefresh();
        }
    }

    void loadPageUrls() {
        Action.$LoadModel(sameCityUrlModel);
        if (Action.LoadModel.Failed) {
            Action.$Toast(R.string.toast_error_message);
        }
        // Only code 1 with a non-null pageUrl updates the field and the five cached URL
        // preferences. Any other response leaves the earlier values in place.
        if (sameCityUrlModel.getCode() == 1) {
            SameCityPageUrlBean data;
            if ((data = sameCityUrlModel.getData()) != null && data.getPageUrl() != null) {
                pageUrl = data.getPageUrl();
                urlCache.allCategoryUrl().put(pageUrl.getAllCategory());
                urlCache.couponDetailUrl().put(pageUrl.getCouponDetail());
                urlCache.lifeOrderUrl().put(pageUrl.getLifeOrder());
                urlCache.productDetailUrl().put(pageUrl.getProductDetail());
                urlCache.shopDetailUrl().put(pageUrl.getShopDetail());
            }
        }
    }

    void loadBanners() {

        // The progress dialog is closed once the banner load ends, whether it failed or not.
        Dialog dialog = Action.$ProgressDialog().message(progressMessage).dialog();
        Action.$LoadModel(bannerModel);
        if(Action.LoadModel.Failed)
        {
            Action.$Toast(R.string.toast_error_message);
            if(dialog != null)
            {
                dialog.dismiss();
            }
        }
        if(dialog != null)
        {
            dialog.dismiss();
        }

        // A non-1 code shows the server's message as a toast, and the header keeps its earlier
        // banners.
        if (bannerModel.getCode() == 1) {
            headerView.showBanners(bannerModel.getData());
        } else {
            Action.$Toast(bannerModel.getMsg());
        }

    }

    void syncCityList(String cityName) {

        Dialog dialog = Action.$ProgressDialog().message(progressMessage).dialog();
        Action.$LoadModel(cityListModel);
        if(Action.LoadModel.Failed)
        {
            Action.$Toast(R.string.toast_error_message);
            if(dialog != null)
            {
                dialog.dismiss();
            }
        }
        if(dialog != null)
        {
            dialog.dismiss();
        }
        List<CityListBean> data = cityListModel.getData();


        // Returning before the delete keeps the existing cached cities when the download is empty
        // or missing.
        if (data == null || data.isEmpty()) {
            return;
        }

        new Delete().from(LocalCacheCityDbModel_.class).execute();
        // Every row is saved inside one transaction. The finally block always ends it, and without
        // setTransactionSuccessful the inserts are rolled back.
        ActiveAndroid.beginTransaction();
        try {
            for (CityListBean bean : data) {
                LocalCacheCityDbModel_ cacheCity = LocalCacheCityDbModel_.getInstance_(getContext());
                cacheCity.setCid(bean.getCid());
                cacheCity.setName(bean.getName());
                cacheCity.save();
            }
            ActiveAndroid.setTransactionSuccessful();
        } finally {
            ActiveAndroid.endTransaction();
        }

        // Uses a substring match, unlike the exact match in saveLocation, so a location city name
        // contained in a cached name still matches. With several matches only one row is taken.
        LocalCacheCityDbModel_ matchedCity = new Select().from(LocalCacheCityDbModel_.class).where("name like ?", "%" + cityName + "%").executeSingle();
        if (matchedCity != null) {
            // The matched cid is written both to AppGlobals.cityName and to the persisted local
            // city before the list refreshes.
            AppGlobals.cityName = matchedCity.getCid();
            AppGlobals.localCity.setCityId( matchedCity.getCid());
            AppGlobals.localCity.save();

            refreshLayout.autoRefresh();
        }
    }

    @Override
    public void onGeocodeSearched(GeocodeResult geocodeResult) {
        List<GeocodeAddress> list;
        // Only the first geocode address is used. A null or empty list changes nothing and starts
        // no refresh.
        if ((list = geocodeResult.getGeocodeAddressList()) != null && !list.isEmpty()) {
            LatLonPoint latLonPoint = list.get(0).getLatLonPoint();
            AppGlobals.latitude = latLonPoint.getLatitude();
            AppGlobals.longitude = latLonPoint.getLongitude();
            // Falls back to the city name when the stored area name is empty.
            areaText.setText(TextUtils.isEmpty(AppGlobals.localCity.getAreaName()) ?
                    AppGlobals.localCity.getCityName() : AppGlobals.localCity.getAreaName());

            refreshLayout.autoRefresh();
        }
    }

    @Override
    public void onRegeocodeSearched(RegeocodeResult regeocodeResult) {
    }

    @Click
    void onNearClick() {
        ((SupportActivity) getActivity()).start(NearCityListFragment_.builder().build());
    }

    @Click
    void onSearchClick() {
        ((SupportActivity) getActivity()).start(SearchFragment_.builder().setType("search_type_near_things").build());
    }

    void loadSameCityData(String cid) {
        // Must be assigned before loading, because the data model's query reads the cid field for
        // its area placeholder.
        this.cid = cid;
        Action.$LoadModel(sameCityDataModel);
        if (Action.LoadModel.Failed) {
            Action.$Toast(R.string.toast_error_message);
            stopRefreshing();
        }
        // The rows are passed on only when the code is 1. Otherwise the server's message is shown,
        // and either way the spinner is stopped afterwards.
        if (sameCityDataModel.getCode() == 1) {
            onDataLoaded(sameCityDataModel.getData());
        } else {
            Action.$Toast(sameCityDataModel.getMsg());
        }

        stopRefreshing();
    }

    @IgnoreWhen(IgnoreWhen.State.VIEW_DESTROYED)
    @UiThread
    void onDataLoaded(SameCityData data) {
        // The counter advances even when the page has no products, which is also the point where
        // load-more is turned off.
        current_page++;

        headerView.onData(data);


        // A refresh replaces the adapter rows and a load-more appends to them. The header is
        // updated from every page in both cases.
        if (loadingMore) {
            productAdapter.addData(data.getProducts());
        } else {
            productAdapter.setData(data.getProducts());
        }

        // A null or empty product list stops the footer from asking for more pages. For example,
        // if page 3 returns 0 items, scrolling down loads nothing further until a refresh.
        if (data.getProducts() == null || data.getProducts().size() == 0) {
            recyclerView.setHasLoadMore(false);
        } else {
            recyclerView.setHasLoadMore(true);
        }

    }

    @IgnoreWhen(IgnoreWhen.State.VIEW_DESTROYED)
    void stopRefreshing() {
        // Ends the footer loader for a load-more and the swipe spinner otherwise, so the
        // loadingMore flag must still hold the value set by the caller.
        if (loadingMore) {
            recyclerView.onLoadMoreComplete();
        } else {
            refreshLayout.onRefreshComplete();
        }
    }

    void saveLocation(AMapLocation location) {
        // Creates the local city record on the first fix if none exists yet.
        if (AppGlobals.localCity == null) {
            AppGlobals.localCity = new LocalCityDbModel_();
        }

        // An exact name match against the cached city list. On no match the id is set to an empty
        // string, which onLocationChanged treats as "sync the city list".
        LocalCacheCityDbModel_ matchedCity = new Select().from(LocalCacheCityDbModel_.class).where("name = ?", String.valueOf(location.getCity())).executeSingle();
        if (matchedCity != null) {
            AppGlobals.cityName = matchedCity.getCid();
            AppGlobals.localCity.setCityId( matchedCity.getCid());
        } else {
            AppGlobals.localCity.setCityId("");
        }

        AppGlobals.localCity.setGdCityId(location.getCityCode());
        AppGlobals.localCity.setCityName(location.getCity());
        AppGlobals.localCity.setAreaName(location.getDistrict());
        AppGlobals.localCity.setAoiName(location.getAoiName());
        AppGlobals.localCity.setPoiName(location.getPoiName());
        // Flags the record as cached before all the location fields are saved in one call.
        AppGlobals.localCity.setIsCache(1);
        AppGlobals.localCity.setLat(location.getLatitude());
        AppGlobals.localCity.setLng(location.getLongitude());

        AppGlobals.localCity.save();

    }

}
