/*
 * Shows a pull-to-refresh, paged list of nearby food shops, with a header grid of sub-categories
 * and a filter bar for category, area and sort order. On refresh, page 1 of the shop list is
 * loaded, and the header categories are loaded until one load succeeds. The category and address
 * menus are filled once and retried on later refreshes while they are still empty. Choosing a
 * filter or sort writes cid, searchType/searchData or orderName/orderType and starts a refresh.
 * The model query templates read these fields by name, so the next request uses them. loadingMore
 * and currentPage decide whether a response replaces or extends the adapter's data and which
 * loading indicator is stopped.
 */
package com.sellero.shop.fragment.near;

import android.graphics.Color;
import android.net.Uri;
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

import cn.finalteam.loadingviewfinal.RecyclerViewFinal;
import cn.finalteam.loadingviewfinal.SwipeRefreshLayoutFinal;
import cn.finalteam.loadingviewfinal.loadingview.style.AVLoadMoreView;

import com.sellero.base.BaseFragment;
import com.sellero.base.drawable.DrawableBuilder;
import com.sellero.shop.AppGlobals;
import com.sellero.shop.R;
import com.sellero.shop.adapter.ChooseItemAdapter;
import com.sellero.shop.adapter.NearShopsAdapter;
import com.sellero.shop.dialog.DialogListenerAdapter;
import com.sellero.shop.dialog.pop.PopDialog;
import com.sellero.shop.dialog.pop.SameCityFilterPopDialog_;
import com.sellero.shop.fragment.hybrid.model.OpenActivityModel;
import com.sellero.shop.fragment.hybrid.model.OpenUrlModel;
import com.sellero.shop.fragment.near.view.SameCityCategoryItemView;
import com.sellero.shop.fragment.near.view.SameCityCategoryItemView_;
import com.sellero.shop.fragment.search.SearchFragment_;
import com.sellero.shop.prefs.AppPrefs_;
import com.sellero.shop.rpc.NearGroupShopsListModel_;
import com.sellero.shop.rpc.NearShopsListModel_;
import com.sellero.shop.rpc.SameCityGetAddressListModel_;
import com.sellero.shop.rpc.SameCityGetCategoryListModel_;
import com.sellero.shop.rpc.bean.NearGroupShopsBean;
import com.sellero.shop.rpc.bean.NearShopsListData;
import com.sellero.shop.rpc.bean.SameCityAddressDataBean;
import com.sellero.shop.rpc.bean.SameCityCategoryDateBean;
import com.sellero.shop.rpc.bean.item.NearShopsListCatsShopEntity;
import com.sellero.shop.rpc.bean.item.SameCityAddressDataItemBean;
import com.sellero.shop.rpc.bean.item.SameCityCatsItem;
import com.sellero.shop.util2.HybridJumper;
import com.sellero.shop.view.CascadingMenuPopup;
import com.sellero.shop.view.CascadingMenuView;
import com.sellero.shop.view.GridSpacingDecoration;
import com.sellero.shop.view.RectangleGridLayout;
import com.sellero.shop.view.menu.MenuItem2;
import com.ixrilix.declex.Action;
import com.ixrilix.declex.api.model.Model;
import com.ixrilix.declex.api.server.ServerModel;
import com.zhy.autolayout.AutoLinearLayout;

import java.util.ArrayList;
import java.util.List;

import org.androidannotations.annotations.UiThread;
import org.androidannotations.annotations.ViewById;
import org.simple.eventbus.EventBus;

/**
 * 美食店铺列表
 */
@com.github.mzule.activityrouter.annotation.Router("delicious_shops_list")
@org.androidannotations.annotations.EFragment(R.layout.fragment_near_delicious_shops_list_layout)
public class NearDeliciousShopsListFragment extends BaseFragment implements
        SwipeRefreshLayout.OnRefreshListener, cn.finalteam.loadingviewfinal.OnLoadMoreListener {
    /**
     * Header sub-categories from the last successful shopsModel response. A grid click indexes
     * this list by cell position, so it must stay in the same order as the items given to
     * headerGrid.
     */
    List<SameCityCatsItem> headerCats;
    /**
     * Set to a new empty list by clearShops and passed to the adapter as its data.
     */
    List<NearShopsListCatsShopEntity> shops;
    /**
     * Goes into the {type} slot of the shopsModel and categoryModel queries. groupShopsModel sends
     * a fixed type=list instead.
     */
    @org.androidannotations.annotations.FragmentArg
    String type = "index";

    /**
     * The item click handler casts each adapter item to NearShopsListCatsShopEntity, so the
     * adapter must hold that type.
     */
    @org.androidannotations.annotations.Bean
    NearShopsAdapter shopAdapter;

    /**
     * 分类和地址列表
     */
    List<SameCityCategoryDateBean> categories = new ArrayList<>();
    /**
     * Stays empty until showAddresses receives a non-empty list. While it is empty,
     * openAddressMenu does nothing and onRefresh retries loadAddresses.
     */
    List<SameCityAddressDataItemBean> addresses = new ArrayList<>();
    /**
     * The selection listener writes this before dismissing the menu, and the dismiss listener then
     * copies it to the label. An empty value leaves the label's current text in place.
     */
    String selectedCategoryName = "";
    /**
     * When this is empty on dismiss, the address label shows the default "附近" text.
     */
    String selectedAddressName = "";

    @ViewById
    Toolbar toolbar;
    @ViewById
    TextView headerView;
    @ViewById
    TextView locationText;
    @ViewById
    RectangleGridLayout headerGrid;
    @ViewById
    SwipeRefreshLayoutFinal refreshLayout;
    @ViewById
    RecyclerViewFinal recyclerView;
    @ViewById
    View emptyView;

    //filter bar
    @ViewById
    AutoLinearLayout filterBar;
    @ViewById
    AutoLinearLayout categoryBar;
    @ViewById
    AutoLinearLayout sortBar;
    @ViewById
    TextView categoryLabel;
    @ViewById
    TextView addressLabel;
    @ViewById
    TextView sortLabel;
    @ViewById
    CheckBox categoryCheck;
    @ViewById
    CheckBox addressCheck;
    @ViewById
    CheckBox sortCheck;

    /**
     * Created on the first showSortDialog call and reused afterwards, so its listener is attached
     * only once.
     */
    PopDialog<String, Integer> sortPopup;
    /**
     * Built in setupViews. Its items arrive later from showCategories.
     */
    CascadingMenuPopup<SameCityCategoryDateBean> categoryMenu;
    CascadingMenuPopup<SameCityAddressDataItemBean> addressMenu;

    /**
     * Sent as {cid} in all four model queries and passed to the map screen. A category choice
     * overwrites it, and clearing the category menu sets it to "".
     */
    @org.androidannotations.annotations.FragmentArg
    String cid;
    /**
     * Shown as the category label at startup. showCategories also matches it against category
     * names to preselect a menu entry.
     */
    @org.androidannotations.annotations.FragmentArg
    String title;

    /**
     * Set together with orderType by setSort. The default pair nearby/asc is the same pair as sort
     * option 1.
     */
    String orderName = "nearby"; //智能排序默认
    String orderType = "asc";
    /**
     * Filled from the chosen address item and sent only in the groupShopsModel query. Empty
     * strings mean no area filter.
     */
    String searchType = "";
    String searchData = "";

    /**
     * Used only by loadNearShops, for the header categories and the module-open flag. The shop
     * rows themselves come from groupShopsModel.
     */
    @Model(lazy = true, async = true,
            query = "cid={cid}&type={type}&orderName={orderName}&orderType={orderType}&v=2" +
                    "&page={currentPage}&current-area={com.sellero.shop.GlobalConfig.currentArea}" +
                    "&area={com.sellero.shop.GlobalConfig.currentCity.getCityId()}&lng={com.sellero.shop.GlobalConfig.currentCity.getLng()}&lat={com.sellero.shop.GlobalConfig.currentCity.getLat()}",
            orderBy = "shopList")
    @ServerModel
    NearShopsListModel_ shopsModel;

    //分类tag
    @Model(lazy = true, async = true,
            query = "cid={cid}&type={type}&page={currentPage}&current-area={com.sellero.shop.GlobalConfig.currentArea}" +
                    "&area={com.sellero.shop.GlobalConfig.currentCity.getCityId()}&lng={com.sellero.shop.GlobalConfig.currentCity.getLng()}&lat={com.sellero.shop.GlobalConfig.currentCity.getLat()}",
            orderBy = "same_city_category")
    @ServerModel
    SameCityGetCategoryListModel_ categoryModel;

    //区域
    @Model(lazy = true, async = true,
            query = "cid={cid}&page={currentPage}&current-area={com.sellero.shop.GlobalConfig.currentArea}" +
                    "&area={com.sellero.shop.GlobalConfig.currentCity.getCityId()}&lng={com.sellero.shop.GlobalConfig.currentCity.getLng()}&lat={com.sellero.shop.GlobalConfig.currentCity.getLat()}",
            orderBy = "same_city_address")
    @ServerModel
    SameCityGetAddressListModel_ addressModel;

    //店铺列表
    @Model(lazy = true, async = true,
            query = "cid={cid}&type=list&page={currentPage}&orderName={orderName}" +
                    "&orderType={orderType}&searchType={searchType}&searchData={searchData}&current-area={com.sellero.shop.GlobalConfig.currentArea}" +
                    "&area={com.sellero.shop.GlobalConfig.currentCity.getCityId()}&lng={com.sellero.shop.GlobalConfig.currentCity.getLng()}&lat={com.sellero.shop.GlobalConfig.currentCity.getLat()}",
            orderBy = "groupShopList")
    @ServerModel
    NearGroupShopsListModel_ groupShopsModel;

    /**
     * Supplies the path segments for the shop detail and all-categories web pages opened from this
     * screen.
     */
    @org.androidannotations.annotations.sharedpreferences.Pref
    AppPrefs_ urlProvider;

    @org.androidannotations.annotations.res.StringRes
    String entityId;

    /**
     * loadMore sets this to true and onRefresh sets it to false. showShops uses it to choose
     * between appending and replacing rows, and finishRefresh uses it to choose which indicator to
     * stop.
     */
    boolean loadingMore = false;
    /**
     * Stays true until shopsModel returns code 1 with data. Until then, each refresh asks for the
     * header categories again.
     */
    boolean firstLoad = true;
    /**
     * Sent as {currentPage}. onRefresh resets it to 1 and each showShops call increments it.
     * Example: a refresh requests page 1 and leaves 2; the next loadMore requests page 2 and
     * leaves 3.
     */
    int currentPage = 1;

    /**
     * Runs once the views are injected. It wires the list, the header grid and both cascading
     * menus, then starts the category and address loads. The first shop load starts later, in
     * onLazyInitView.
     */
    @org.androidannotations.annotations.AfterViews
    void setupViews() {
        toolbar.setNavigationOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                handleBackPressed();
            }
        });

        headerView.setBackgroundDrawable(DrawableBuilder.create()
                .solidColor(Color.parseColor("#f2f2f2"))
                .cornerRadius(45)
                .build());

        //LoadMore
        AVLoadMoreView loadMoreView = new cn.finalteam.loadingviewfinal.loadingview.style.AVLoadMoreView(getContext());
        loadMoreView.setIndicatorColor(Color.parseColor("#fd074f"));
        loadMoreView.setIndicatorId(0);
        recyclerView.setLoadMoreView(loadMoreView);

        // Registers the placeholder with the list. showShops also switches the visibility of the
        // placeholder and the list itself.
        recyclerView.setEmptyView(emptyView);

        //ItemDecoration
        GridSpacingDecoration decoration = new GridSpacingDecoration(getContext(),
                1, 1, Color.parseColor("#cccccc"));
        // Rows are separated by a 1px grey line, with no line below the last row.
        decoration.setShowLastDivider(false);
        recyclerView.addItemDecoration(decoration);

        //OnLoadMoreListener
        recyclerView.setOnLoadMoreListener(this);

        //LayoutManager
        LinearLayoutManager layoutManager = new LinearLayoutManager(getContext());
        recyclerView.setLayoutManager(layoutManager);

        //Adapter
        recyclerView.setAdapter(shopAdapter);

        //SwipeRefreshLayout
        refreshLayout.setOnRefreshListener(this);

        //ItemClickListener
        recyclerView.setOnItemClickListener(new cn.finalteam.loadingviewfinal.HeaderAndFooterRecyclerViewAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(RecyclerView.ViewHolder vh, int position) {
                // The position comes from the list's click callback and is passed straight to the
                // adapter, then cast to the shop entity type.
                NearShopsListCatsShopEntity shopEntity = (NearShopsListCatsShopEntity) shopAdapter.getItem(position);
                // The detail URL needs the located city's lng and lat, so a tap made before the
                // location is known is ignored.
                if (AppGlobals.localCity == null) {
                    return;
                }
                //Open url
                OpenUrlModel model = new OpenUrlModel(shopEntity.getShop_name(),
                        "http://app.example/" + urlProvider.shopDetailUrl().get() +
                                "?id=" + shopEntity.getId() +
                                "&lng=" + AppGlobals.localCity.getLng() +
                                "&lat=" + AppGlobals.localCity.getLat(),
                        "hybrid_type_shop_detail");
                // Opens the shop detail web page titled with the shop name. The URL is built from
                // the detail path, the shop id and the current coordinates.
                HybridJumper.openUrl(getContext(), model);
            }
        });


        /**
         * 位置、分类
         */
        if (AppGlobals.localCity != null) {
            // Joins the AOI and POI names with no separator.
            locationText.setText("当前：" + AppGlobals.localCity.getAoiName() + AppGlobals.localCity.getPoiName());
        } else {
            locationText.setText("定位中...");
            // Until a location exists, a "tag_start_location" event is posted with an empty
            // argument array. In this class the text is rewritten only here and in
            // refreshLocation.
            EventBus.getDefault().post("tag_start_location", new Object[0]);
        }
        // This label keeps the title until a category chosen in the menu replaces it on dismiss.
        categoryLabel.setText(title);

        //HeaderGrid ItemClick
        headerGrid.setOnItemClickListener(new RectangleGridLayout.OnItemClickListener2() {
            @Override
            public void onItemClick(View v, int position) {
                // Ignores taps that arrive before the header data has loaded.
                if (headerCats == null || headerCats.isEmpty()) {
                    return;
                }

                SameCityCatsItem item = headerCats.get(position);
                //模块开通状态，为空或0时未开通
                if (!TextUtils.isEmpty(item.getIs_open()) && !TextUtils.equals(item.getIs_open(), "0")) {
                    //跳转到模块页
                    if (TextUtils.equals(item.getId(), "0")) {
                        //open url
                        OpenUrlModel model = new OpenUrlModel(headerCats.get(position).getName(),
                                "http://app.example/" + urlProvider.allCategoryUrl().get(),
                                "hybrid_type_none");
                        // The entry with id "0" opens the all-categories web page instead of a
                        // category list.
                        HybridJumper.openUrl(getContext(), model);
                    } else {
                        //跳转到美食分类列表
                        //open activity
                        OpenActivityModel model = new OpenActivityModel("bwsc://group_shops_list?cid=" +
                                item.getId() +
                                "&title=" + Uri.encode(item.getName()));
                        HybridJumper.openActivity(getContext(), model);
                    }
                } else {
                    // Entries whose is_open is empty or "0" show a dismissible notice instead of
                    // navigating.
                    showNotOpenDialog();
                }
            }
        });


        /**
         * 类目Dialog
         */
        categoryMenu = new CascadingMenuPopup<>(getContext());
        // A two-level cascade. The address menu below uses the same look.
        categoryMenu.setLevel(2);
        categoryMenu.setMenuHeight(320);
        categoryMenu.setTextColor(Color.parseColor("#333333"));
        categoryMenu.setSelectedTextColor(Color.parseColor("#00d2b7"));
        categoryMenu.setMenuBackgroundColor(Color.parseColor("#f2f2f2"));
        categoryMenu.setMaskColor(Color.parseColor("#33000000"));
        categoryMenu.setOnSelectListener(new CascadingMenuView.OnCascadingSelectListener() {
            @Override
            public void onSelected(MenuItem2... items) {
                // The deepest item passed in gives the label. Example: items [parent, child] set
                // the label from the child's name.
                selectedCategoryName = "";
                if (items == null || items.length == 0) {
                    //no action
                } else {
                    MenuItem2 selected = items[items.length - 1];
                    selectedCategoryName = selected.getName();
                }
                // Dismissing fires mCategoryMenuDismissListener, which reads selectedCategoryName.
                // That is why the name is set before this call.
                categoryMenu.dismiss();

                //apply selected category
                if (items == null || items.length == 0) {
                    return;
                }
                MenuItem2 selected = items[items.length - 1];
                // Only a SameCityCategoryDateBean changes cid. Any other deepest item still
                // updates the label on dismiss but does not reload the list.
                if (selected instanceof SameCityCategoryDateBean) {
                    cid = "" + ((SameCityCategoryDateBean) selected).getId();
                    // Reloads page 1 through the refresh path with the new cid.
                    refreshLayout.autoRefresh();
                }
            }

            @Override
            public void onCleared() {
                // With an empty name, updateCategoryLabel keeps the previous label text and only
                // resets its style.
                selectedCategoryName = "";
                categoryMenu.dismiss();

                //clear data
                cid = "";
                // An empty cid drops the category filter from the next requests.
                refreshLayout.autoRefresh();
            }
        });
        // Restores the closed arrow and grey text whenever the menu closes, whether by a selection
        // or by a tap outside it.
        categoryMenu.setOnDismissListener(mCategoryMenuDismissListener);

        /**
         * 附近Dialog
         */
        addressMenu = new CascadingMenuPopup<>(getContext());
        addressMenu.setLevel(2);
        addressMenu.setMenuHeight(320);
        addressMenu.setTextColor(Color.parseColor("#333333"));
        addressMenu.setSelectedTextColor(Color.parseColor("#00d2b7"));
        addressMenu.setMenuBackgroundColor(Color.parseColor("#f2f2f2"));
        addressMenu.setMaskColor(Color.parseColor("#33000000"));
        addressMenu.setOnSelectListener(new CascadingMenuView.OnCascadingSelectListener() {
            @Override
            public void onSelected(MenuItem2... items) {
                // The deepest item's name becomes the label. An empty selection makes the label
                // fall back to "附近".
                selectedAddressName = "";
                if (items == null || items.length == 0) {
                    //no action
                } else {
                    MenuItem2 selected = items[items.length - 1];
                    selectedAddressName = selected.getName();
                }
                addressMenu.dismiss();

                //apply selected address
                if (items == null || items.length == 0) {
                    return;
                }
                MenuItem2 selected = items[items.length - 1];
                if (selected instanceof SameCityAddressDataItemBean) {
                    // searchType and searchData come from the chosen area item and are read by the
                    // groupShopsModel query on the refresh started below.
                    searchType = ((SameCityAddressDataItemBean) selected).getSearchType();
                    searchData = ((SameCityAddressDataItemBean) selected).getId();
                    refreshLayout.autoRefresh();
                }
            }

            @Override
            public void onCleared() {
                // Clearing resets the label to "附近" on dismiss and removes the area filter from
                // the next request.
                selectedAddressName = "";
                addressMenu.dismiss();

                //clear data
                searchType = "";
                searchData = "";
                refreshLayout.autoRefresh();
            }
        });
        addressMenu.setOnDismissListener(mAddressMenuDismissListener);

        //Load
        loadCategories();
        // Both filter lists are requested once here, and onRefresh requests again whichever list
        // is still empty.
        loadAddresses();
    }

    @Override
    public void onLazyInitView(Bundle savedInstanceState) {
        super.onLazyInitView(savedInstanceState);
        // The first shop list load starts from here rather than from setupViews.
        refreshLayout.autoRefresh();
    }

    /**
     * Loads the area list. A failed load shows the generic error toast, and the response code is
     * still checked afterwards. Code 1 with data fills the menu; any other code toasts the server
     * message.
     */
    void loadAddresses() {
        Action.$LoadModel(addressModel);

        if (Action.LoadModel.Failed) {
            Action.$Toast(R.string.toast_error_message);
        }

        if (addressModel.getCode() == 1) {
            if (addressModel.getData() != null) {
                showAddresses(addressModel.getData());
            }
        } else {
            Action.$Toast(addressModel.getMsg());
        }
    }

    @org.androidannotations.annotations.IgnoreWhen(org.androidannotations.annotations.IgnoreWhen.State.VIEW_DESTROYED)
    void showAddresses(SameCityAddressDataBean data) {
        // An empty or null list returns early, so the menu and the addresses field keep their
        // previous state.
        List<SameCityAddressDataItemBean> addressList = data.getList();
        if (addressList == null || addressList.isEmpty()) {
            return;
        }

        addresses = addressList;
        addressMenu.setMenuItems(addresses);
        ChooseItemAdapter addressAdapter = addressMenu.getAdapter();
        //Set default address
        int position = 0;
        // Preselects the first area and runs the adapter's click listener on a freshly built row,
        // so the menu handles it as if the user had tapped that entry.
        addressMenu.setSelection(position);
        addressAdapter.setSelectedPosition(position);
        addressAdapter.getClickListener().onClick(addressAdapter.getView(position, null, null));
    }

    /**
     * Same load-and-check sequence as loadAddresses, applied to the category list.
     */
    void loadCategories() {
        Action.$LoadModel(categoryModel);

        if (Action.LoadModel.Failed) {
            Action.$Toast(R.string.toast_error_message);
        }

        if (categoryModel.getCode() == 1) {
            if (categoryModel.getData() != null) {
                showCategories(categoryModel.getData());
            }
        } else {
            Action.$Toast(categoryModel.getMsg());
        }
    }

    @org.androidannotations.annotations.IgnoreWhen(org.androidannotations.annotations.IgnoreWhen.State.VIEW_DESTROYED)
    void showCategories(List<SameCityCategoryDateBean> categoryList) {
        // Unlike showAddresses, this accepts an empty list. openCategoryMenu then does nothing
        // because categories is empty.
        categories = categoryList;
        categoryMenu.setMenuItems(categories);
        final ChooseItemAdapter categoryAdapter = categoryMenu.getAdapter();

        //Select the category matching the title
        for (int i = 0; i < categories.size(); i++) {
            String cname = categories.get(i).getName();
            if (TextUtils.equals(title, cname)) {
                categoryMenu.setSelection(i);
                categoryAdapter.setSelectedPosition(i);
                categoryAdapter.getClickListener().onClick(categoryAdapter.getView(i, null, null));
                break;
            }
        }

    }

    /**
     * Runs when the category menu closes. It resets the arrow icon and grey colour, and replaces
     * the text only when a name is given.
     */
    void updateCategoryLabel(String categoryName) {
        if (!TextUtils.isEmpty(categoryName)) {
            categoryLabel.setText(categoryName);
        }
        categoryCheck.setButtonDrawable(R.mipmap.icon_same_city_filter_default);
        categoryLabel.setTextColor(Color.parseColor("#666666"));
    }

    /**
     * Runs when the address menu closes. An empty name shows the default "附近" text.
     */
    void updateAddressLabel(String addressName) {
        if (TextUtils.isEmpty(addressName)) {
            addressLabel.setText("附近");
        } else {
            addressLabel.setText(addressName);
        }
        addressCheck.setButtonDrawable(R.mipmap.icon_same_city_filter_default);
        addressLabel.setTextColor(Color.parseColor("#666666"));
    }

    @org.androidannotations.annotations.Click
    void openCategoryMenu() {
        // With no categories loaded, a tap does nothing. Otherwise the bar switches to its open
        // style, which the dismiss listener reverts.
        if (categories == null || categories.isEmpty()) {
        } else {
            categoryCheck.setButtonDrawable(R.mipmap.icon_same_city_filter_open);
            categoryLabel.setTextColor(Color.parseColor("#01c3b1"));
            // Skips the show call when the menu is already open.
            if (!categoryMenu.isShowing()) {
                categoryMenu.showAsDropDown(filterBar, 0, 0);
            }
        }
    }

    @org.androidannotations.annotations.Click
    void openAddressMenu() {
        if (addresses == null || addresses.isEmpty()) {
        } else {
            addressCheck.setButtonDrawable(R.mipmap.icon_same_city_filter_open);
            addressLabel.setTextColor(Color.parseColor("#01c3b1"));
            if (!addressMenu.isShowing()) {
                addressMenu.showAsDropDown(filterBar, 0, 0);
            }
        }
    }

    @org.androidannotations.annotations.Click
    void openSortMenu() {
        showSortDialog();
    }

    /**
     * The popup and its listener are built once. Each confirmed choice from 1 to 6 maps to a
     * label, a server sort field and a direction.
     */
    void showSortDialog() {
        if (sortPopup == null) {
            sortPopup = SameCityFilterPopDialog_.create(getContext());
            sortPopup.setListener(new DialogListenerAdapter<Integer>() {
                @Override
                public void onConfirm(Integer result) {
                    switch (result) {
                        case 1:
                            //智能排序
                            setSort("智能排序", "nearby", "asc");
                            break;
                        case 2:
                            //好评优先
                            setSort("好评优先", "score", "desc");
                            break;
                        case 3:
                            //最新发布
                            setSort("最新发布", "id", "desc");
                            break;
                        case 4:
                            //人气优先
                            setSort("人气优先", "sales", "desc");
                            break;
                        case 5:
                            //价格最低
                            setSort("价格最低", "average_cost", "asc");
                            break;
                        case 6:
                            //价格最高
                            setSort("价格最高", "average_cost", "desc");
                            break;
                        default:
                            break;
                    }
                    // Runs for every confirmed value, including values outside 1 to 6, which keep
                    // the previous sort.
                    refreshLayout.autoRefresh();
                }

                @Override
                public void onDismiss2() {
                    sortCheck.setButtonDrawable(R.mipmap.icon_same_city_filter_default);
                    sortLabel.setTextColor(Color.parseColor("#666666"));
                }
            });
        }
        // Binds an empty string before each display, then anchors the popup below the filter bar.
        sortPopup.bind("");
        sortPopup.showDropDownAt(filterBar, 0, 0);
        sortCheck.setButtonDrawable(R.mipmap.icon_same_city_filter_open);
        sortLabel.setTextColor(Color.parseColor("#01c3b1"));
    }

    @org.androidannotations.annotations.IgnoreWhen(org.androidannotations.annotations.IgnoreWhen.State.VIEW_DESTROYED)
    void setSort(String label, String orderName, String orderType) {
        sortLabel.setText(label);
        this.orderName = orderName;
        this.orderType = orderType;
    }

    /**
     * Dismissible notice for closed header entries. showNotOpenAlert is the variant that cannot be
     * cancelled.
     */
    void showNotOpenDialog() {
        Action.$AlertDialog()
                .message("该模块暂未开通")
                .positiveButton("知道啦");
    }

    /*------------Toolbar & Search Clicked----------------------*/
    @org.androidannotations.annotations.Click
    void onSearchClick() {
        start(SearchFragment_.builder()
                .setType("search_type_near_things")
                .build());
    }

    @org.androidannotations.annotations.Click
    void openSameCityList() {
        // Passes the current cid, so the map reflects the latest category choice or "" after
        // clearing.
        start(NearMapFragment_.builder()
                .setCid(cid)
                .build());
    }

    /*-----------------刷新定位---------------*/
    @org.androidannotations.annotations.Click
    void refreshLocation() {
        // Reads AppGlobals.localCity again and sets the location text with the same logic as
        // setupViews.
        if (AppGlobals.localCity != null) {
            locationText.setText("当前：" + AppGlobals.localCity.getAoiName() + AppGlobals.localCity.getPoiName());
        } else {
            locationText.setText("定位中...");
            EventBus.getDefault().post("tag_start_location", new Object[0]);
        }
    }

    /*-----------------Refresh Listener--------------------*/
    @Override
    public void onRefresh() {
        // Resetting these before loadShops makes the request ask for page 1 and makes showShops
        // replace the adapter data instead of appending to it.
        loadingMore = false;
        currentPage = 1;
        if (firstLoad) loadNearShops();

        loadShops();

        //load categories again
        if (categories == null || categories.isEmpty()) {
            // Retries the filter lists that failed or came back empty earlier.
            loadCategories();
        }
        if (addresses == null || addresses.isEmpty()) {
            loadAddresses();
        }
    }

    //load more
    @Override
    public void loadMore() {
        // Requests the page that the last showShops call left in currentPage.
        loadingMore = true;
        loadShops();
    }


    /*-----------------商家列表----------------*/
    void loadShops() {
        // Loads one shop page. A failed load toasts and stops the indicator, then the code check
        // still runs. Code 1 with data shows the page; any other code empties the list and toasts
        // the server message. finishRefresh then runs again.
        Action.$LoadModel(groupShopsModel);

        if (Action.LoadModel.Failed) {
            Action.$Toast(R.string.toast_error_message);
            finishRefresh();
        }
        if (groupShopsModel.getCode() == 1) {
            if (groupShopsModel.getData() != null) {
                showShops(groupShopsModel.getData());
            }
        } else {
            clearShops();
            Action.$Toast(groupShopsModel.getMsg());
        }

        finishRefresh();
    }

    @org.androidannotations.annotations.IgnoreWhen(org.androidannotations.annotations.IgnoreWhen.State.VIEW_DESTROYED)
    @UiThread
    void showShops(NearGroupShopsBean data) {
        // The module-open flag arrives with every page, so the notice can appear on a load-more as
        // well as on a refresh.
        int isOpen = data.getIs_open();
        List<NearShopsListCatsShopEntity> shopEntityList = data.getList();

        // Incremented before the rows are checked, so an empty page still advances it. Example:
        // page 3 returns nothing, currentPage becomes 4 and load-more is switched off.
        ++currentPage;
        if (loadingMore) {
            shopAdapter.addData(shopEntityList);
        } else {
            shopAdapter.setData(shopEntityList);
            recyclerView.scrollToPosition(0);
        }

        // An empty page stops further load-more. The placeholder shows only when the adapter holds
        // no rows at all. Example: an empty page 2 after 10 rows keeps those rows visible.
        if (shopEntityList == null || shopEntityList.isEmpty()) {
            recyclerView.setHasLoadMore(false);
            if (shopAdapter != null && shopAdapter.getData() != null && shopAdapter.getData().size() == 0) {
                emptyView.setVisibility(View.VISIBLE);
                recyclerView.setVisibility(View.GONE);
            } else {
                emptyView.setVisibility(View.GONE);
                recyclerView.setVisibility(View.VISIBLE);
            }
        } else {
            emptyView.setVisibility(View.GONE);
            recyclerView.setVisibility(View.VISIBLE);
            recyclerView.setHasLoadMore(true);
        }


        // Shown after the rows are bound, for any value other than 1.
        if (isOpen != 1) {
            showNotOpenAlert();
        }
    }


    /*--------------分类导航头----------------*/
    void loadNearShops() {
        // Loads the header categories. firstLoad turns false only on code 1 with data, so a failed
        // or empty answer is retried on the next refresh.
        Action.$LoadModel(shopsModel);

        if (Action.LoadModel.Failed) {
            finishRefresh();
        }
        if (shopsModel.getCode() == 1) {
            if (shopsModel.getData() != null) {
                showHeaderCats(shopsModel.getData());

                //禁止下次刷新
                firstLoad = false;
            }
        } else {
            clearShops();
            Action.$Toast(shopsModel.getMsg());
        }

        finishRefresh();
    }

    @org.androidannotations.annotations.IgnoreWhen(org.androidannotations.annotations.IgnoreWhen.State.VIEW_DESTROYED)
    @UiThread
    void clearShops() {
        // Passes a new empty list to the adapter and disables load-more until a refresh succeeds.
        shops = new ArrayList<>();

        recyclerView.setHasLoadMore(false);
        shopAdapter.setData(shops);
    }

    @org.androidannotations.annotations.IgnoreWhen(org.androidannotations.annotations.IgnoreWhen.State.VIEW_DESTROYED)
    @UiThread
    void showHeaderCats(NearShopsListData categoryShopsBean) {
        // When a cat object is present and its is_open is not "1", only the blocking alert appears
        // and the grid is left untouched. A null cat goes on to the grid.
        if (categoryShopsBean.getCat() != null &&
                !TextUtils.equals("1" , categoryShopsBean.getCat().getIs_open())) {
            showNotOpenAlert();
        } else {
            //cats
            headerCats = categoryShopsBean.getHeaderCats();
            // The grid gets new cells only for a non-empty list, while headerCats is replaced in
            // every case. An empty list therefore makes grid taps return early.
            if (headerCats != null && !headerCats.isEmpty()) {
                headerGrid.setItems(headerCats, new RectangleGridLayout.DefaultItemViewCreator<SameCityCatsItem>() {
                    @Override
                    public View createView(SameCityCatsItem item) {
                        // Each cell is a generated item view bound to its category and scaled by
                        // AutoUtils for the screen size.
                        SameCityCategoryItemView view = SameCityCategoryItemView_.create(getContext());
                        view.bind(item);
                        com.zhy.autolayout.utils.AutoUtils.auto(view);
                        return view;
                    }
                });
            }
        }
    }

    @org.androidannotations.annotations.IgnoreWhen(org.androidannotations.annotations.IgnoreWhen.State.VIEW_DESTROYED)
    @UiThread
    void finishRefresh() {
        // Stops the footer spinner after a load-more and the pull indicator after a refresh,
        // matching the indicator the request started.
        if (loadingMore) {
            recyclerView.onLoadMoreComplete();
        } else {
            refreshLayout.onRefreshComplete();
        }
    }


    @org.androidannotations.annotations.IgnoreWhen(org.androidannotations.annotations.IgnoreWhen.State.VIEW_DESTROYED)
    @UiThread
    void showNotOpenAlert() {
        // Cannot be dismissed by back or by tapping outside. Only the positive button closes it.
        Action.$AlertDialog()
                .message("该模块暂未开通")
                .cancelable(false)
                .positiveButton("知道啦");
    }

    /*-----分类 filter bar-------*/
    PopupWindow.OnDismissListener mCategoryMenuDismissListener = new PopupWindow.OnDismissListener() {
        // Field initializers run when the fragment is constructed, so this listener already exists
        // when setupViews attaches it to the category menu.
        @Override
        public void onDismiss() {
            updateCategoryLabel(selectedCategoryName);
        }
    };

    /*-----地址 filter bar(address)-------*/
    PopupWindow.OnDismissListener mAddressMenuDismissListener = new PopupWindow.OnDismissListener() {
        // Applies selectedAddressName to the label after the address menu closes for any reason.
        @Override
        public void onDismiss() {
            updateAddressLabel(selectedAddressName);
        }
    };

}
