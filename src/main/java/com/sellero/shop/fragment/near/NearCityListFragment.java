/*
 * Shows a searchable, pinyin-indexed city picker: a RecyclerView whose first three rows are fixed
 * headers (current location, history, hot), followed by the sorted city list, with a side IndexBar
 * and sticky section titles. The city list comes from the local ActiveAndroid cache when it holds
 * at least 300 rows, and otherwise from the server, whose result then replaces the cache. The list
 * `indexSourceData` holds the header beans followed by the cities and is shared by the IndexBar
 * and the SuspensionDecoration, so both must be given it again after every change. Tapping a city
 * stores it, asks the host LocationService to geocode it when the city or area name changed, and
 * then navigates back.
 */
package com.sellero.shop.fragment.near;

import android.app.Dialog;
import android.graphics.Color;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v7.widget.DividerItemDecoration;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.support.v7.widget.Toolbar;
import android.text.Editable;
import android.text.TextUtils;
import android.util.TypedValue;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.activeandroid.ActiveAndroid;
import com.activeandroid.query.Delete;
import com.activeandroid.query.Select;
import com.amap.api.services.geocoder.GeocodeQuery;
import com.sellero.base.BaseFragment;
import com.sellero.base.drawable.DrawableBuilder;
import com.sellero.base.search.engine.SearchEngine;
import com.sellero.shop.AppGlobals;
import com.sellero.shop.R;
import com.sellero.shop.adapter.CityAdapter;
import com.sellero.shop.adapter.view.NearCityListHeaderCurrentView;
import com.sellero.shop.adapter.view.NearCityListHeaderCurrentView_;
import com.sellero.shop.adapter.view.NearCityListHeaderHistoryView_;
import com.sellero.shop.adapter.view.NearCityListHeaderHotView_;
import com.sellero.shop.bean.CityListHeaderBean;
import com.sellero.shop.db.bean.LocalCacheCityDbModel_;
import com.sellero.shop.db.bean.LocalCityDbModel;
import com.sellero.shop.db.bean.LocalCityDbModel_;
import com.sellero.shop.fragment.main.location.LocationService;
import com.sellero.shop.rpc.CityListModel_;
import com.sellero.shop.rpc.bean.CityListBean;
import com.ixrilix.declex.Action;
import com.ixrilix.declex.api.localdb.LocalDBModel;
import com.ixrilix.declex.api.model.Model;
import com.ixrilix.declex.api.server.ServerModel;
import com.mcxtzhang.indexlib.IndexBar.adapter.HeaderRecyclerAndFooterWrapperAdapter;
import com.mcxtzhang.indexlib.IndexBar.adapter.OnItemClickListener;
import com.mcxtzhang.indexlib.IndexBar.adapter.ViewHolder;
import com.mcxtzhang.indexlib.IndexBar.bean.BaseIndexPinyinBean;
import com.mcxtzhang.indexlib.IndexBar.widget.IndexBar;
import com.mcxtzhang.indexlib.suspension.SuspensionDecoration;
import com.zhy.autolayout.AutoLinearLayout;

import java.util.ArrayList;
import java.util.List;

import org.androidannotations.annotations.AfterTextChange;
import org.androidannotations.annotations.AfterViews;
import org.androidannotations.annotations.EFragment;
import org.androidannotations.annotations.IgnoreWhen;
import org.androidannotations.annotations.UiThread;
import org.androidannotations.annotations.ViewById;
import org.androidannotations.annotations.res.StringRes;

/**
 * 附近模块 - 主页 - 城市列表页
 */

@EFragment(R.layout.fragment_near_city_list_layout)
public class NearCityListFragment extends BaseFragment {

    @ViewById
    Toolbar toolbar;

    @ViewById
    EditText searchInput;

    @ViewById(R.id.dataList)
    RecyclerView cityRecyclerView;

    @ViewById(R.id.indexBar)
    IndexBar indexBar;

    @ViewById(R.id.tvSideBarHint)
    TextView sideBarHint;

    /**
     * Message for every progress dialog in this class; AndroidAnnotations resolves the string
     * resource from the field name.
     */
    @StringRes
    String progressMessage;

    /**
     * Server model that is loaded only on demand in loadRemoteCities; on the cache path it is
     * instead replaced by an instance filled from the cached rows.
     */
    @Model(async = true, lazy = true, orderBy = "cityList")
    @ServerModel
    CityListModel_ cityListModel;

    @LocalDBModel
    @Model(async = true)
    List<LocalCacheCityDbModel_> localCityCache;

    /**
     * Runs after view injection and before onDelayedInit, so the adapters, decoration and
     * `indexSourceData` already exist when loading begins.
     */
    @AfterViews
    void initViews() {
        // ADJUST_NOTHING makes the soft keyboard overlay the list rather than resizing or panning
        // the window.
        getActivity().getWindow().setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_ADJUST_NOTHING);
        searchInput.setBackgroundDrawable(DrawableBuilder.create().solidColor(Color.parseColor("#ebeae9")).cornerRadius(5).build());

        //初始化索引搜索器
        searchHelper = SearchEngine.create();

        toolbar.setNavigationOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                handleBackPressed();
            }
        });

        // init City List
        cityRecyclerView.setLayoutManager(layoutManager = new LinearLayoutManager(getContext()));

        // init adapter
        indexSourceData = new ArrayList<>();
        // Each header bean has a title and a one-character index tag, so the three header rows get
        // their own entries in the IndexBar and sticky titles ahead of the letters.
        headerBeans = new ArrayList<>();
        headerBeans.add(new CityListHeaderBean("定位城市", "定"));
        headerBeans.add(new CityListHeaderBean("历史访问地址", "历"));
        headerBeans.add(new CityListHeaderBean("热门搜索", "热"));
        indexSourceData.addAll(headerBeans);

        // `cityBeans` has not been loaded yet at this point; onCitiesLoaded and
        // onSearchTextChanged later supply the real data through setDatas.
        cityAdapter = new CityAdapter(getContext(), R.layout.view_item_near_city_list_layout, cityBeans);
        cityAdapter.setOnItemClickListener(new OnItemClickListener() {
            @Override
            public void onItemClick(ViewGroup parent, View view, Object o, int position) {
                // save selected city
                LocalCityDbModel_ localCity = LocalCityDbModel.saveOrUpdate((CityListBean) o);

                // request Geo Code， re-location
                if (getContext() instanceof LocationService) {
                    LocationService host = (LocationService) getContext();

                    // Geocoding runs only if the city name or the area name differs from
                    // AppGlobals.localCity; re-selecting the current city just stores it and goes
                    // back.
                    if (!TextUtils.equals(localCity.getCityName(), AppGlobals.localCity.getCityName())
                            || !TextUtils.equals(localCity.getAreaName(), AppGlobals.localCity.getAreaName())) {
                        //城市名称有变化的话，再更新
                        LocalCityDbModel_.saveOrUpdate(localCity);
                        // The query text is the city name followed directly by the area name,
                        // limited by the selected city's Gd city id.
                        host.geocode(new GeocodeQuery(localCity.getCityName() + localCity.getAreaName(), localCity.getGdCityId()));
                    }
                }

                // Navigation back happens even when the host is not a LocationService or nothing
                // changed.
                handleBackPressed();
            }

            @Override
            public boolean onItemLongClick(ViewGroup parent, View view, Object o, int position) {
                return false;
            }
        });
        // On every bind, each header row clears its container and builds a fresh content view, so
        // a header's view is never reused across binds.
        headerWrapperAdapter = new HeaderRecyclerAndFooterWrapperAdapter(cityAdapter) {
            @Override
            protected void onBindHeaderHolder(ViewHolder holder, int headerPos, int layoutId, Object o) {
                LinearLayout llContent = holder.getView(R.id.ll_content);
                llContent.removeAllViews();
                AutoLinearLayout layoutView = null;
                // Header positions map to the order of `headerBeans`: 0 is the current-location
                // view (white), 1 is history, and 2 is hot (both grey).
                switch (headerPos) {
                    case 0:
                        llContent.setBackgroundColor(Color.WHITE);
                        // A reference is kept so that onCitiesLoaded can later show or hide this
                        // view's address-selected tip.
                        currentHeaderView = layoutView = NearCityListHeaderCurrentView_.build(getContext());
                        break;
                    case 1:
                        llContent.setBackgroundColor(Color.parseColor("#ebeaea"));
                        layoutView = NearCityListHeaderHistoryView_.build(getContext());
                        break;
                    case 2:
                        llContent.setBackgroundColor(Color.parseColor("#ebeaea"));
                        layoutView = NearCityListHeaderHotView_.create(getContext());
                        break;
                }

                if (layoutView != null)
                    llContent.addView(layoutView);
            }
        };
        // Must run before the offsets below are computed: with three headers registered,
        // getHeaderViewCount() - headerBeans.size() is 3 - 3 = 0. The headers already appear as
        // items in `indexSourceData`, so neither the decoration nor the IndexBar shifts its
        // positions.
        initHeaderViews();

        cityRecyclerView.setAdapter(headerWrapperAdapter);
        // The title height of 35dp and the font size of 16sp are converted to pixels using the
        // current display metrics.
        cityRecyclerView.addItemDecoration(suspensionDecoration = new SuspensionDecoration(getContext(), indexSourceData)
                .setmTitleHeight((int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, 35, getResources().getDisplayMetrics()))
                .setColorTitleBg(0xffebeaea)
                .setTitleFontSize((int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_SP, 16, getResources().getDisplayMetrics()))
                .setColorTitleFont(getResources().getColor(android.R.color.black))
                .setHeaderViewCount(headerWrapperAdapter.getHeaderViewCount() - headerBeans.size()));

        cityRecyclerView.addItemDecoration(new DividerItemDecoration(getActivity(),
                DividerItemDecoration.VERTICAL));

        //indexBar初始化
        indexBar.setmPressedShowTextView(sideBarHint)//设置HintTextView
                .setNeedRealIndex(true)//设置需要真实的索引
                .setmLayoutManager(layoutManager)//设置RecyclerView的LayoutManager
                .setHeaderViewCount(headerWrapperAdapter.getHeaderViewCount() - headerBeans.size());

    }

    /**
     * Loading starts 500 ms after the activity is created, on the UI thread. The support library
     * requires super.onActivityCreated within the call, so only the loading is delayed.
     */
    @Override
    public void onActivityCreated(@Nullable Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        onDelayedInit(savedInstanceState);
    }

    /**
     * Runs on the UI thread 500 ms after onActivityCreated and starts the cache-or-server load.
     */
    @UiThread(delay = 500)
    public void onDelayedInit(@Nullable Bundle savedInstanceState) {
        loadLocalCities();
    }

    /**
     * Rebuilds `indexSourceData` on every edit of the search box. An empty or whitespace-only
     * keyword restores the three headers and the full list; any other keyword removes the headers
     * and shows only the search matches.
     */
    @AfterTextChange
    void onSearchTextChanged(Editable editable) {
        String keyword = editable.toString().trim();
        indexSourceData.clear();

        if (TextUtils.isEmpty(keyword)) {
            initHeaderViews();
            indexSourceData.addAll(headerBeans);
            cityBeans = searchHelper.getAll();
        } else {
            // Header rows are hidden during a search, so `indexSourceData` then holds only the
            // results and the zero header offset still lines up.
            headerWrapperAdapter.clearHeaderView();
            searchHelper.search(keyword);
            cityBeans = searchHelper.getResults();
        }

        // The list is sorted before it reaches the adapter and the index list, so adapter
        // positions match the IndexBar and title positions.
        indexBar.getDataHelper().sortSourceDatas(cityBeans);
        cityAdapter.setDatas(cityBeans);
        indexSourceData.addAll(cityBeans);
        headerWrapperAdapter.notifyDataSetChanged();
        indexBar.setmSourceDatas(indexSourceData).invalidate();
        suspensionDecoration.setmDatas(indexSourceData);
    }

    /**
     * Registers the three header rows at positions 0 to 2, all using the same container layout;
     * onBindHeaderHolder fills in each row's content.
     */
    void initHeaderViews() {
        headerWrapperAdapter.setHeaderView(0, R.layout.view_item_header_near_city_list_layout, null);
        headerWrapperAdapter.setHeaderView(1, R.layout.view_item_header_near_city_list_layout, null);
        headerWrapperAdapter.setHeaderView(2, R.layout.view_item_header_near_city_list_layout, null);
    }

    /**
     * Loads the cached city rows. A cache with fewer than 300 rows, or none, is treated as
     * incomplete and triggers a server fetch instead.
     */
    void loadLocalCities() {
        Dialog dialog = Action.$ProgressDialog()
                .message(progressMessage)
                .dialog();

        Action.$LoadModel(localCityCache);

        if (Action.LoadModel.Failed) {
            Action.$Toast(R.string.toast_error_message);
            if (dialog != null) dialog.dismiss();
        }

        if (dialog != null) dialog.dismiss();

        if (localCityCache == null || localCityCache.isEmpty() || localCityCache.size() < 300) {
            loadRemoteCities();
        } else {
            // The cached rows are then converted into CityListBeans holding only the cid and name.
            Action.$Background();
            List<CityListBean> cityList = new ArrayList<>(localCityCache.size());
            for (LocalCacheCityDbModel_ local : localCityCache) {
                CityListBean city = new CityListBean();
                city.setCid(local.getCid());
                city.setName(local.getName());
                cityList.add(city);
            }

            // A fresh model is created and given code 1, the same success code onCitiesLoaded
            // checks for server responses, so the cached list takes the same display path.
            cityListModel = CityListModel_.getInstance_(getContext());
            cityListModel.setCode(1);
            cityListModel.setData(cityList);

            // Passing true keeps onCitiesLoaded from rewriting the cache with the data it was just
            // read from.
            onCitiesLoaded(true);
        }
    }

    /**
     * Fetches the city list from the server; onCitiesLoaded(false) then checks the response code
     * and refreshes the cache.
     */
    void loadRemoteCities() {
        Dialog dialog = Action.$ProgressDialog()
                .message(progressMessage)
                .dialog();

        Action.$LoadModel(cityListModel);

        if (Action.LoadModel.Failed) {
            Action.$Toast(R.string.toast_error_message);
            if (dialog != null) dialog.dismiss();
        }

        if (dialog != null) dialog.dismiss();

        onCitiesLoaded(false);
    }

    /**
     * Runs on the UI thread and is skipped once the fragment's view has been destroyed, so the
     * views used below are still attached.
     */
    @IgnoreWhen(IgnoreWhen.State.VIEW_DESTROYED)
    @UiThread
    void onCitiesLoaded(boolean fromLocalCache) {
        // A code of 1 means success; any other code shows the model's message as a toast and
        // leaves the list unchanged.
        if (cityListModel.getCode() == 1) {
            cityBeans = cityListModel.getData();
            // The full list becomes the search source, which onSearchTextChanged queries and
            // restores from getAll().
            searchHelper.setSourceData(cityBeans);

            // save to local
            if (!fromLocalCache) {
                Dialog dialog = Action.$ProgressDialog()
                        .message(progressMessage)
                        .dialog();

                // The old cache is deleted first and the new rows are inserted inside one
                // transaction. If a save throws, endTransaction runs without
                // setTransactionSuccessful, so the inserts are rolled back.
                new Delete().from(LocalCacheCityDbModel_.class).execute();
                ActiveAndroid.beginTransaction();
                try {
                    for (CityListBean city : cityBeans) {
                        LocalCacheCityDbModel_ local = LocalCacheCityDbModel_.getInstance_(getContext());
                        local.setCid(city.getCid());
                        local.setName(city.getName());
                        local.save();
                    }
                    ActiveAndroid.setTransactionSuccessful();
                } finally {
                    ActiveAndroid.endTransaction();
                }

                if (dialog != null) dialog.dismiss();
            }

            indexBar.getDataHelper().sortSourceDatas(cityBeans);
            cityAdapter.setDatas(cityBeans);
            headerWrapperAdapter.notifyDataSetChanged();
            // The cities are appended after the three header beans that initViews placed in
            // `indexSourceData`.
            indexSourceData.addAll(cityBeans);
            indexBar.setmSourceDatas(indexSourceData).invalidate();
            suspensionDecoration.setmDatas(indexSourceData);

            // 修正当前选择的城市tip
            boolean hasSetCitySelected = true;
            // When the current location has no city id, one is looked up from the cache by a
            // substring match on the city name. For example, a name "X" matches the first row
            // whose name contains "X".
            if (TextUtils.isEmpty(AppGlobals.localCity.getCityId())) {
                LocalCacheCityDbModel_ hasCity = new Select()
                        .from(LocalCacheCityDbModel_.class)
                        .where("name like ?", "%" + AppGlobals.localCity.getCityName() + "%")
                        .executeSingle();
                // If nothing matches, the id stays empty and the current-location header hides its
                // address-selected tip.
                if (hasCity != null) {
                    AppGlobals.localCity.setCityId(hasCity.getCid());
                } else {
                    hasSetCitySelected = false;
                }
            }

            if (currentHeaderView instanceof NearCityListHeaderCurrentView) {
                ((NearCityListHeaderCurrentView) currentHeaderView).setTvAddressSelectVisible(hasSetCitySelected ? View.VISIBLE : View.GONE);
            }
        } else {
            // fail
            Action.$Toast(cityListModel.getMsg());
        }
    }

    /**
     * Unregisters event bus subscriptions whenever the fragment stops being visible.
     */
    @Override
    public void onSupportInvisible() {
        super.onSupportInvisible();
        unregisterEventBus();
    }

    /**
     * Holds the full city list and supplies search results; it is created in initViews and given
     * data in onCitiesLoaded.
     */
    SearchEngine<CityListBean> searchHelper;
    CityAdapter cityAdapter;
    HeaderRecyclerAndFooterWrapperAdapter headerWrapperAdapter;
    LinearLayoutManager layoutManager;
    /**
     * Index source shared by the IndexBar and the SuspensionDecoration: header beans first (except
     * during a search), then the sorted cities.
     */
    List<BaseIndexPinyinBean> indexSourceData;
    List<CityListHeaderBean> headerBeans;
    /**
     * The list currently shown: the full list, or the search results while a keyword is entered.
     */
    List<CityListBean> cityBeans;
    SuspensionDecoration suspensionDecoration;
    /**
     * Set only when header 0 is bound; it is null until then, which the instanceof check in
     * onCitiesLoaded handles.
     */
    View currentHeaderView;
}
