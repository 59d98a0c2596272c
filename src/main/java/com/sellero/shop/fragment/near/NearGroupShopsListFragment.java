/*
 * Shows a paged, pull-to-refresh list of nearby group shops that can be narrowed by category, by
 * address and by sort order. initViews sets up the list, two cascading filter popups and the
 * location label, then loads the category and address lists that fill those popups. Each filter or
 * sort choice writes fields that the model query templates read (cid, searchType/searchData,
 * orderName/orderType) and then calls autoRefresh. onRefresh resets currentPage to 1 and calls
 * loadShops, while loadMore reuses the page that onShopsLoaded already advanced. The shared
 * loadingMore flag decides whether results replace or extend the list, and which spinner
 * finishRefresh stops.
 */
package com.sellero.shop.fragment.near;

import android.graphics.Color;
import android.os.Bundle;
import android.support.v4.widget.SwipeRefreshLayout;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.support.v7.widget.Toolbar;
import android.text.TextUtils;
import android.view.View;
import android.widget.CheckBox;
import android.widget.PopupWindow;
import android.widget.TextView;

import cn.finalteam.loadingviewfinal.OnLoadMoreListener;
import cn.finalteam.loadingviewfinal.RecyclerViewFinal;
import cn.finalteam.loadingviewfinal.SwipeRefreshLayoutFinal;
import cn.finalteam.loadingviewfinal.HeaderAndFooterRecyclerViewAdapter;
import cn.finalteam.loadingviewfinal.loadingview.style.AVLoadMoreView;

import com.sellero.base.BaseFragment;
import com.sellero.base.drawable.DrawableBuilder;
import com.sellero.shop.AppGlobals;
import com.sellero.shop.R;
import com.sellero.shop.adapter.ChooseItemAdapter;
import com.sellero.shop.adapter.NearShopsListAdapter;
import com.sellero.shop.dialog.DialogListenerAdapter;
import com.sellero.shop.dialog.pop.PopDialog;
import com.sellero.shop.dialog.pop.SameCityFilterPopDialog_;
import com.sellero.shop.fragment.hybrid.model.OpenUrlModel;
import com.sellero.shop.fragment.search.SearchFragment_;
import com.sellero.shop.prefs.AppPrefs_;
import com.sellero.shop.rpc.NearGroupShopsListModel_;
import com.sellero.shop.rpc.SameCityGetAddressListModel_;
import com.sellero.shop.rpc.SameCityGetCategoryListModel_;
import com.sellero.shop.rpc.bean.NearGroupShopsBean;
import com.sellero.shop.rpc.bean.SameCityAddressDataBean;
import com.sellero.shop.rpc.bean.SameCityCategoryDateBean;
import com.sellero.shop.rpc.bean.item.NearShopsListCatsShopEntity;
import com.sellero.shop.rpc.bean.item.SameCityAddressDataItemBean;
import com.sellero.shop.util2.HybridJumper;
import com.sellero.shop.view.CascadingMenuPopup;
import com.sellero.shop.view.CascadingMenuView;
import com.sellero.shop.view.GridSpacingDecoration;
import com.sellero.shop.view.menu.MenuItem2;
import com.ixrilix.declex.Action;
import com.ixrilix.declex.api.model.Model;
import com.ixrilix.declex.api.server.ServerModel;
import com.github.mzule.activityrouter.annotation.Router;
import com.zhy.autolayout.AutoLinearLayout;

import java.util.ArrayList;
import java.util.List;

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

@EFragment(R.layout.fragment_near_group_shops_list_layout)
@Router("group_shops_list")
public class NearGroupShopsListFragment extends BaseFragment implements SwipeRefreshLayout.OnRefreshListener, OnLoadMoreListener {

    /**
     * Category id sent in every query. The category menu overwrites it, onCleared sets it to "",
     * and openNearMap passes it on.
     */
    @FragmentArg
    String cid;
    /**
     * Used as the first category label and matched against sub-category names in
     * onCategoriesLoaded to preselect a menu entry.
     */
    @FragmentArg String title;
    /**
     * Sent as the type parameter in the category and shop queries.
     */
    @FragmentArg String type = "list";

    @ViewById Toolbar toolbar;
    @ViewById TextView headerView;
    @ViewById TextView locationText;

    @ViewById SwipeRefreshLayoutFinal refreshLayout;
    @ViewById RecyclerViewFinal recyclerView;
    @ViewById View emptyView;

    @ViewById AutoLinearLayout categoryFilterLayout;
    @ViewById AutoLinearLayout addressFilterLayout;
    @ViewById AutoLinearLayout showSortMenu;

    @ViewById TextView categoryText;
    @ViewById TextView addressText;
    @ViewById TextView sortText;

    @ViewById CheckBox categoryCheck;
    @ViewById CheckBox addressCheck;
    @ViewById CheckBox refreshLocationText;

    CascadingMenuPopup<SameCityCategoryDateBean> categoryMenu;
    CascadingMenuPopup<SameCityAddressDataItemBean> addressMenu;

    /**
     * These lists start empty, so the filter buttons do nothing and onRefresh keeps retrying the
     * loads until a non-empty list arrives.
     */
    List<SameCityCategoryDateBean> categories = new ArrayList<>();
    List<SameCityAddressDataItemBean> addresses = new ArrayList<>();

    @Bean NearShopsListAdapter nearShopsAdapter;

    /**
     * Set to false by onRefresh and to true by loadMore. onShopsLoaded reads it to replace or
     * append rows, and finishRefresh reads it to choose which indicator to stop.
     */
    boolean loadingMore = false;
    /**
     * Name of the last chosen leaf item. The popup dismiss listeners read it to relabel the filter
     * header.
     */
    String selectedCategoryName = "";
    String selectedAddressName = "";

    /**
     * Page sent in the shop query. Example: a refresh sends page 1 and onShopsLoaded moves it to
     * 2, so the next loadMore sends page 2 and leaves it at 3.
     */
    int currentPage = 1;
    /**
     * These defaults match option 1 of the sort popup ("nearby", "asc").
     */
    String orderName = "nearby";
    String orderType = "asc";
    /**
     * Empty values mean no address filter. A chosen address item sets both.
     */
    String searchType = "";
    String searchData = "";

    /**
     * Supplies the path segment of the shop detail URL built on item click.
     */
    @Pref AppPrefs_ shopUrlConfig;


    /**
     * Runs once the views are injected. The menus must exist before loadCategories and
     * loadAddresses run, because their result handlers call setMenuItems on them.
     */
    @AfterViews void initViews(){
        //顶部导航
        toolbar.setNavigationOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                handleBackPressed();
            }
        });
        headerView.setBackgroundDrawable(
                DrawableBuilder.create().solidColor(Color.parseColor("#f2f2f2")).cornerRadius(45).build());

        //加载更多
        AVLoadMoreView loadMoreView = new AVLoadMoreView(getContext());
        loadMoreView.setIndicatorColor(Color.parseColor("#fd074f"));
        loadMoreView.setIndicatorId(0);
        recyclerView.setLoadMoreView(loadMoreView);
        recyclerView.setEmptyView(emptyView);
        GridSpacingDecoration decoration = new GridSpacingDecoration(getContext(), 1, 10, Color.parseColor("#F4EAE9"));
        decoration.setShowLastDivider(false);
        recyclerView.addItemDecoration(decoration);
        // The fragment itself handles load-more here and pull-to-refresh below, and both end in
        // loadShops.
        recyclerView.setOnLoadMoreListener(this);
        LinearLayoutManager layoutManager = new LinearLayoutManager(getContext());
        recyclerView.setLayoutManager(layoutManager);
        recyclerView.setAdapter(nearShopsAdapter);
        refreshLayout.setOnRefreshListener(this);

        recyclerView.setOnItemClickListener(new HeaderAndFooterRecyclerViewAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(RecyclerView.ViewHolder vh, int position) {
                NearShopsListCatsShopEntity shopEntity = (NearShopsListCatsShopEntity) nearShopsAdapter.getItem(position);
                // Without a located city there are no coordinates for the URL, so the click is
                // ignored.
                if (AppGlobals.localCity == null) return;

                // Built from the preference path plus the shop id and the located city's longitude
                // and latitude.
                String hybridUrl = "http://shop.example/" + shopUrlConfig.shopDetailUrl().get()
                        + "?id=" + shopEntity.getId()
                        + "&lng=" + AppGlobals.localCity.getLng()
                        + "&lat=" + AppGlobals.localCity.getLat();
                // The shop name is passed as the page title of the hybrid screen.
                OpenUrlModel model = new OpenUrlModel(shopEntity.getShop_name(), hybridUrl, "hybrid_type_shop_detail");
                HybridJumper.openUrl(getContext(), model);
            }
        });

        //定位
        if(AppGlobals.localCity != null){
            // A known location shows its AOI and POI names. Otherwise the label shows a "locating"
            // placeholder and a tag_start_location EventBus event is posted with no arguments. The
            // label is written again only when refreshLocation is clicked.
            locationText.setText("当前：" + AppGlobals.localCity.getAoiName() + AppGlobals.localCity.getPoiName());
        }else{
            locationText.setText("定位中...");
            EventBus.getDefault().post("tag_start_location", new Object[0]);
        }

        //分类
        if(!TextUtils.isEmpty(title)){
            categoryText.setText(title);
        }else{
            categoryText.setText("全部分类");
        }
        categoryMenu = new CascadingMenuPopup<>(getContext());
        // Two levels: parent categories, then the sub-categories that onCategoriesLoaded reads
        // from getParams().
        categoryMenu.setLevel(2);
        categoryMenu.setMenuHeight(320);
        categoryMenu.setTextColor(Color.parseColor("#333333"));
        categoryMenu.setSelectedTextColor(Color.parseColor("#00d2b7"));
        categoryMenu.setMenuBackgroundColor(Color.parseColor("#f2f2f2"));
        categoryMenu.setMaskColor(Color.parseColor("#33000000"));

        categoryMenu.setOnSelectListener(new CascadingMenuView.OnCascadingSelectListener() {
            @Override
            public void onSelected(MenuItem2... path) {
                // The label comes from the deepest item in the path. cid changes, and a reload
                // starts, only when that item is a SameCityCategoryDateBean.
                selectedCategoryName = "";
                if (path != null && path.length != 0) {
                    MenuItem2 lastOne = path[path.length - 1];
                    selectedCategoryName = lastOne.getName();
                }

                // Dismissing fires the OnDismissListener, which reads selectedCategoryName, so the
                // name must be set before this call.
                categoryMenu.dismiss();

                MenuItem2 item = path[path.length - 1];
                if (item instanceof SameCityCategoryDateBean) {
                    // String concatenation turns the numeric id into the query value, for example
                    // 12 becomes "12".
                    cid = ((SameCityCategoryDateBean) item).getId() + "";
                    refreshLayout.autoRefresh();
                }
            }

            @Override
            public void onCleared() {
                // With an empty name, resetCategoryFilter keeps the old label text. cid "" then
                // reloads shops without a category filter.
                selectedCategoryName = "";
                categoryMenu.dismiss();
                cid = "";
                refreshLayout.autoRefresh();
            }
        });

        categoryMenu.setOnDismissListener(new PopupWindow.OnDismissListener() {
            @Override
            public void onDismiss() {
                // Runs on every close, whether or not anything was picked, to restore the closed
                // arrow and the grey text.
                resetCategoryFilter(selectedCategoryName);
            }
        });


        //地址
        addressMenu = new CascadingMenuPopup<>(getContext());
        addressMenu.setLevel(2);
        addressMenu.setMenuHeight(320);
        addressMenu.setTextColor(Color.parseColor("#333333"));
        addressMenu.setSelectedTextColor(Color.parseColor("#00d2b7"));
        addressMenu.setMenuBackgroundColor(Color.parseColor("#f2f2f2"));
        addressMenu.setMaskColor(Color.parseColor("#33000000"));

        addressMenu.setOnSelectListener(new CascadingMenuView.OnCascadingSelectListener() {
            @Override
            public void onSelected(MenuItem2... path) {
                // Same flow as the category menu, except the address item supplies searchType and
                // searchData instead of cid.
                selectedAddressName = "";
                if (path != null && path.length != 0) {
                    MenuItem2 lastOne = path[path.length - 1];
                    selectedAddressName = lastOne.getName();
                }

                addressMenu.dismiss();

                MenuItem2 item = path[path.length - 1];
                if (item instanceof SameCityAddressDataItemBean) {
                    searchType = ((SameCityAddressDataItemBean) item).getSearchType();
                    searchData = ((SameCityAddressDataItemBean) item).getId();
                    refreshLayout.autoRefresh();
                }
            }

            @Override
            public void onCleared() {
                // With the name cleared, resetAddressFilter shows the "nearby" label.
                selectedAddressName = "";
                addressMenu.dismiss();
                searchType = "";
                searchData = "";
                refreshLayout.autoRefresh();
            }
        });

        addressMenu.setOnDismissListener(new PopupWindow.OnDismissListener() {
            @Override
            public void onDismiss() {
                resetAddressFilter(selectedAddressName);
            }
        });


        // Both results feed the popups. Until they arrive, the menu click handlers return early.
        loadCategories();
        loadAddresses();
    }

    /**
     * An empty name leaves the current label as it is, unlike resetAddressFilter, which falls back
     * to "nearby".
     */
    void resetCategoryFilter(String categoryName){
        if (!TextUtils.isEmpty(categoryName)) {
            categoryText.setText(categoryName);
        }
        categoryCheck.setButtonDrawable(R.mipmap.icon_same_city_filter_default);
        categoryText.setTextColor(Color.parseColor("#666666"));
    }

    void resetAddressFilter(String addressName){
        if (TextUtils.isEmpty(addressName)){
            addressText.setText("附近");
        }else{
            addressText.setText(addressName);
        }
        addressCheck.setButtonDrawable(R.mipmap.icon_same_city_filter_default);
        addressText.setTextColor(Color.parseColor("#666666"));
    }

    /**
     * Ignored until categories have loaded. The open arrow and highlight colour set here are
     * undone by the dismiss listener.
     */
    @Click void showCategoryMenu(){
        if (categories == null || categories.isEmpty()) return;
        categoryCheck.setButtonDrawable(R.mipmap.icon_same_city_filter_open);
        categoryText.setTextColor(Color.parseColor("#01c3b1"));

        if(!categoryMenu.isShowing()){
            categoryMenu.showAsDropDown(categoryFilterLayout, 0, 0);
        }
    }
    /**
     * Anchored under categoryFilterLayout, the same row used by the category and sort popups.
     */
    @Click void showAddressMenu(){
        if (addresses == null || addresses.isEmpty()) return;
        addressCheck.setButtonDrawable(R.mipmap.icon_same_city_filter_open);
        addressText.setTextColor(Color.parseColor("#01c3b1"));

        if(!addressMenu.isShowing()){
            addressMenu.showAsDropDown(categoryFilterLayout, 0, 0);
        }
    }

    @Click void onSortClick(){
        showSortPopup();
    }

    PopDialog<String, Integer> sortPopup;

    /**
     * The popup and its listener are created once and reused. bind("") runs before every show.
     */
    void showSortPopup(){
        if(sortPopup == null){
            sortPopup = SameCityFilterPopDialog_.create(getContext());
            sortPopup.setListener(new DialogListenerAdapter<Integer>() {
                @Override
                public void onConfirm(Integer value) {
                    // Maps the chosen option to a label and query sort, for example 2 gives
                    // "score" and "desc". Any other value leaves the sort unchanged but still
                    // triggers a refresh.
                    switch (value) {
                        case 1: //智能排序
                            applySort("智能排序", "nearby", "asc");
                            break;
                        case 2: //好评优先
                            applySort("好评优先", "score", "desc");
                            break;
                        case 3: //最新发布
                            applySort("最新发布", "id", "desc");
                            break;
                        case 4: //人气优先
                            applySort("人气优先", "sales", "desc");
                            break;
                        case 5: //价格最低
                            applySort("价格最低", "average_cost", "asc");
                            break;
                        case 6: //价格最高
                            applySort("价格最高", "average_cost", "desc");
                            break;
                    }
                    //发起数据加载
                    refreshLayout.autoRefresh();
                }

                // Reverts the arrow on refreshLocationText and the colour of sortText that
                // showSortPopup set when it opened.
                @Override
                public void onDismiss2() {
                    refreshLocationText.setButtonDrawable(R.mipmap.icon_same_city_filter_default);
                    sortText.setTextColor(Color.parseColor("#666666"));
                }
            });
        }
        sortPopup.bind("");
        sortPopup.showDropDownAt(categoryFilterLayout, 0, 0);

        refreshLocationText.setButtonDrawable(R.mipmap.icon_same_city_filter_open);
        sortText.setTextColor(Color.parseColor("#01c3b1"));
    }

    /**
     * Only stores the label and the sort fields. The caller triggers the reload.
     */
    @IgnoreWhen(IgnoreWhen.State.VIEW_DESTROYED) void applySort(String text, String key, String order){
        sortText.setText(text);
        orderName = key;
        orderType = order;
    }


    /**
     * The query reads cid and currentPage, plus the area and coordinates from GlobalConfig, at the
     * moment the model is loaded.
     */
    @Model(async = true, lazy = true, orderBy = "same_city_address",
            query = "cid={cid}&page={currentPage}&current-area={com.sellero.shop.GlobalConfig.currentArea}&area={com.sellero.shop.GlobalConfig.currentCity.getCityId()}&lng={com.sellero.shop.GlobalConfig.currentCity.getLng()}&lat={com.sellero.shop.GlobalConfig.currentCity.getLat()}")
    @ServerModel SameCityGetAddressListModel_ sameCityAddressModel;

    /**
     * Only code 1 counts as success. In that case non-null data fills the menu, and any other code
     * shows the server's message as a toast.
     */
    void loadAddresses(){
        Action.$LoadModel(sameCityAddressModel);
        if (Action.LoadModel.Failed) {
        }
        if(sameCityAddressModel.getCode() == 1){
            if(sameCityAddressModel.getData() != null){
                onAddressesLoaded(sameCityAddressModel.getData());
            }
        }else{
            Action.$Toast(sameCityAddressModel.getMsg());
        }
    }


    /**
     * An empty list leaves the previous addresses and menu unchanged, so the addresses stay empty
     * and onRefresh tries again.
     */
    @IgnoreWhen(IgnoreWhen.State.VIEW_DESTROYED) void onAddressesLoaded(SameCityAddressDataBean addressDataBean){
        List<SameCityAddressDataItemBean> items = addressDataBean.getList();
        if (items == null || items.isEmpty()) return;

        this.addresses = items;
        addressMenu.setMenuItems(addresses);

        ChooseItemAdapter addressAdapter = addressMenu.getAdapter();

        //Default select first item
        addressMenu.setSelection(0);
        addressAdapter.setSelectedPosition(0);
        addressAdapter.getClickListener().onClick(addressAdapter.getView(0, null, null));
    }


    @Model(async = true, lazy = true, orderBy = "same_city_category",
            query = "cid={cid}&type={type}&page={currentPage}&current-area={com.sellero.shop.GlobalConfig.currentArea}&area={com.sellero.shop.GlobalConfig.currentCity.getCityId()}&lng={com.sellero.shop.GlobalConfig.currentCity.getLng()}&lat={com.sellero.shop.GlobalConfig.currentCity.getLat()}")
    @ServerModel SameCityGetCategoryListModel_ sameCityCategoryModel;

    /**
     * Unlike loadAddresses, this also requires a non-empty list before calling the handler.
     */
    void loadCategories(){
        Action.$LoadModel(sameCityCategoryModel);
        if (Action.LoadModel.Failed) {
        }
        if(sameCityCategoryModel.getCode() == 1){
            if(sameCityCategoryModel.getData() != null && !sameCityCategoryModel.getData().isEmpty()){
                onCategoriesLoaded(sameCityCategoryModel.getData());
            }
        }else{
            Action.$Toast(sameCityCategoryModel.getMsg());
        }
    }


    @IgnoreWhen(IgnoreWhen.State.VIEW_DESTROYED) void onCategoriesLoaded(List<SameCityCategoryDateBean> categories){
        this.categories = categories;

        categoryMenu.setMenuItems(this.categories);
        ChooseItemAdapter categoryAdapter = categoryMenu.getAdapter();

        // Preselect the sub category whose name matches the title argument
        for(int i=0; i<this.categories.size(); i++){
            List<SameCityCategoryDateBean> subs = this.categories.get(i).getParams();
            if(subs == null || subs.isEmpty()) continue;

            for(int j=0; j< subs.size(); j++){
                String tTitle = subs.get(j).getName();
                if(TextUtils.equals(title, tTitle)){
                    categoryMenu.setSelection(i);
                    categoryMenu.setSecondSelection(j);
                    categoryAdapter.setSelectedPosition(i);
                    categoryAdapter.getClickListener().onClick(categoryAdapter.getView(i, null, null));

                    return;
                }
            }
        }
    }

    @Override
    public void onLazyInitView(Bundle savedInstanceState) {
        super.onLazyInitView(savedInstanceState);
        refreshLayout.autoRefresh();
    }

    @Click void openNearThingsSearch(){
        start(SearchFragment_.builder().setType("search_type_near_things").build());
    }

    @Click void openNearMap(){
        // Hands the current category id to the map so it shows the same filter.
        start(NearMapFragment_.builder().setCid(cid).build());
    }

    /**
     * Same logic as the location block in initViews, rerun on demand.
     */
    @Click void refreshLocation(){
        if (AppGlobals.localCity != null) {
            locationText.setText("当前：" + AppGlobals.localCity.getAoiName() + AppGlobals.localCity.getPoiName());
        } else {
            locationText.setText("定位中...");
            EventBus.getDefault().post("tag_start_location", new Object[0]);
        }
    }

    /**
     * The page and the mode are reset before loadShops because the query reads currentPage. Filter
     * lists that failed or came back empty are retried here.
     */
    @Override public void onRefresh() {
        loadingMore = false;
        currentPage = 1;
        loadShops();

        if(categories == null || categories.isEmpty()){
            loadCategories();
        }
        if(addresses == null || addresses.isEmpty()){
            loadAddresses();
        }
    }

    /**
     * Sends the currentPage value that the last onShopsLoaded already incremented.
     */
    @Override public void loadMore() {
        loadingMore = true;
        loadShops();
    }

    /**
     * The shop query carries every filter field: cid, type, page, sort, and address search values.
     */
    @Model(async = true, lazy = true, orderBy = "groupShopList",
            query = "cid={cid}&type={type}&page={currentPage}&orderName={orderName}&orderType={orderType}&searchType={searchType}&searchData={searchData}&current-area={com.sellero.shop.GlobalConfig.currentArea}&area={com.sellero.shop.GlobalConfig.currentCity.getCityId()}&lng={com.sellero.shop.GlobalConfig.currentCity.getLng()}&lat={com.sellero.shop.GlobalConfig.currentCity.getLat()}")
    @ServerModel NearGroupShopsListModel_ groupShopsListModel;

    /**
     * A failed load shows a generic error toast. Code 1 hands the data on, any other code shows
     * the server message, and the refresh indicator is then finished.
     */
    void loadShops(){
        Action.$LoadModel(groupShopsListModel);
        if (Action.LoadModel.Failed) {
            Action.$Toast(R.string.toast_error_message);
            finishRefresh();
        }
        if(groupShopsListModel.getCode() == 1){
            onShopsLoaded(groupShopsListModel.getData());
        }else{
            Action.$Toast(groupShopsListModel.getMsg());
        }
        finishRefresh();
    }
    /**
     * A null bean leaves the page and the list untouched. Otherwise the page advances even when
     * the list is empty. A refresh replaces the rows and scrolls to the top, while load-more
     * appends.
     */
    @IgnoreWhen(IgnoreWhen.State.VIEW_DESTROYED) @UiThread void onShopsLoaded(NearGroupShopsBean bean){
        if(bean == null) return;

        List<NearShopsListCatsShopEntity> shops = bean.getList();
        currentPage = currentPage + 1;//分页，加载更多

        if (loadingMore) {
            nearShopsAdapter.addData(shops);
        } else {
            nearShopsAdapter.setData(shops);
            recyclerView.scrollToPosition(0);
        }

        // A non-empty page keeps load-more enabled. An empty page turns it off, and the empty view
        // shows only when the adapter holds no rows. So an empty refresh shows the empty view,
        // while an empty load-more keeps the existing list.
        if (shops != null && !shops.isEmpty()) {
            emptyView.setVisibility(View.GONE);
            recyclerView.setVisibility(View.VISIBLE);
            recyclerView.setHasLoadMore(true);
        }else{
            recyclerView.setHasLoadMore(false);
            if (nearShopsAdapter != null && nearShopsAdapter.getData() != null && nearShopsAdapter.getData().size() == 0) {
                //显示emptyView
                emptyView.setVisibility(View.VISIBLE);
                recyclerView.setVisibility(View.GONE);
            } else {
                //关掉emptyView
                emptyView.setVisibility(View.GONE);
                recyclerView.setVisibility(View.VISIBLE);
            }
        }

        // Any is_open value other than 1 shows the "module not yet available" alert, after the
        // rows have already been shown.
        if (bean.getIs_open() != 1) {
            showNotOpenAlert();
        }
    }
    /**
     * Stops only the indicator that matches the current mode: the load-more footer or the
     * pull-to-refresh spinner.
     */
    @IgnoreWhen(IgnoreWhen.State.VIEW_DESTROYED) @UiThread void finishRefresh(){
        if(loadingMore){
            recyclerView.onLoadMoreComplete();
        }else{
            refreshLayout.onRefreshComplete();
        }
    }

    /**
     * The alert cannot be cancelled and closes only through its single acknowledge button.
     */
    @IgnoreWhen(IgnoreWhen.State.VIEW_DESTROYED) @UiThread void showNotOpenAlert(){
        Action.$AlertDialog().message("该模块暂未开通").cancelable(false).positiveButton("知道啦");
    }
}
