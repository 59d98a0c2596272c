/*
 * Shows a list of shops for one category, with a banner above it and a grid of sub-categories. The
 * data comes from two server models whose queries take cid, type, currentPage and the selected
 * city's location. onLazyInitView starts both loads. showShops turns the category groups into
 * title rows followed by their shops and moves currentPage forward, so the next loadMore asks for
 * the following page. Once loadMore sets refreshing, later pages are appended and show the list's
 * load-more footer instead of a progress dialog.
 */
package com.sellero.shop.fragment.near;

import android.app.Dialog;
import android.graphics.Color;
import android.net.Uri;
import android.os.Bundle;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.support.v7.widget.Toolbar;
import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;

import cn.bingoogolapple.bgabanner.BGABanner;
import cn.finalteam.loadingviewfinal.RecyclerViewFinal;
import cn.finalteam.loadingviewfinal.loadingview.style.AVLoadMoreView;

import com.sellero.base.BaseFragment;
import com.sellero.shop.AppGlobals;
import com.sellero.shop.R;
import com.sellero.shop.adapter.NearShopsListAdapter;
import com.sellero.shop.fragment.hybrid.model.OpenActivityModel;
import com.sellero.shop.fragment.hybrid.model.OpenUrlModel;
import com.sellero.shop.fragment.near.view.SameCityCategoryItemView;
import com.sellero.shop.fragment.near.view.SameCityCategoryItemView_;
import com.sellero.shop.util2.HybridJumper;
import com.sellero.shop.prefs.AppPrefs_;
import com.sellero.shop.util.UrlRouter;
import com.sellero.shop.rpc.NearShopsListModel_;
import com.sellero.shop.rpc.SameCityIndexBannerModel_;
import com.sellero.shop.rpc.bean.NearShopsListData;
import com.sellero.shop.rpc.bean.SameCityIndexBannerData;
import com.sellero.shop.rpc.bean.item.NearShopsListCatsItem;
import com.sellero.shop.rpc.bean.item.NearShopsListCatsShopEntity;
import com.sellero.shop.rpc.bean.item.SameCityCatsItem;
import com.sellero.shop.view.GridSpacingDecoration;
import com.sellero.shop.view.RectangleGridLayout;
import com.ixrilix.declex.Action;
import com.ixrilix.declex.api.model.Model;
import com.ixrilix.declex.api.server.ServerModel;
import com.github.mzule.activityrouter.annotation.Router;

import java.util.ArrayList;
import java.util.List;

import org.androidannotations.annotations.AfterViews;
import org.androidannotations.annotations.Bean;
import org.androidannotations.annotations.EFragment;
import org.androidannotations.annotations.FragmentArg;
import org.androidannotations.annotations.IgnoreWhen;
import org.androidannotations.annotations.UiThread;
import org.androidannotations.annotations.ViewById;
import org.androidannotations.annotations.res.StringRes;
import org.androidannotations.annotations.sharedpreferences.Pref;

/**
 * 二级页面-店铺列表
 */
@Router("shops_list")
@EFragment(R.layout.fragment_near_shops_list_layout)
public class NearShopsListFragment extends BaseFragment implements cn.finalteam.loadingviewfinal.OnLoadMoreListener {
    /**
     * Shown as the toolbar title.
     */
    @FragmentArg
    String title;
    // 分类ID
    @FragmentArg
    String cid;
    /**
     * Fills the {type} placeholder in the shop query and defaults to "index" when no argument is
     * given.
     */
    @FragmentArg
    String type = "index";
    @ViewById
    Toolbar toolbar;
    @ViewById
    BGABanner banner;
    @ViewById
    RectangleGridLayout categoryGrid;
    @ViewById
    RecyclerViewFinal recyclerView;
    @StringRes
    String progressMessage;

    /**
     * The query is built from the fields cid, type and currentPage plus the global city settings,
     * so the page it requests depends on how many pages showShops has already handled.
     */
    @Model(async = true, lazy = true, orderBy = "shopList", query = "cid={cid}&type={type}&v=2&page={currentPage}&current-area={com.sellero.shop.GlobalConfig.currentArea}&area={com.sellero.shop.GlobalConfig.currentCity.getCityId()}&lng={com.sellero.shop.GlobalConfig.currentCity.getLng()}&lat={com.sellero.shop.GlobalConfig.currentCity.getLat()}")
    @ServerModel
    NearShopsListModel_ shopsModel;

    /**
     * Unlike the shop query, cid here is the leading path segment, and no page or type is sent.
     */
    @Model(async = true, lazy = true, orderBy = "catBanner", query = "{cid}?area={com.sellero.shop.GlobalConfig.currentCity.getCityId()}&current-area={com.sellero.shop.GlobalConfig.currentArea}&lng={com.sellero.shop.GlobalConfig.currentCity.getLng()}&lat={com.sellero.shop.GlobalConfig.currentCity.getLat()}")
    @ServerModel
    SameCityIndexBannerModel_ bannerModel;

    @Bean
    NearShopsListAdapter adapter;
    // 路由
    @Pref
    AppPrefs_ urlHolder;

    List<NearShopsListCatsItem> cats;

    /**
     * Kept so a grid click can map its position back to the item, since the grid cells are built
     * from this same list.
     */
    List<SameCityCatsItem> headerCats;

    /**
     * Starts at 1 and is raised after each page is shown: the first load asks for page=1, and the
     * first loadMore asks for page=2.
     */
    int currentPage = 1;
    /**
     * False only until the first loadMore; nothing here resets it, so every later load appends and
     * uses the footer.
     */
    boolean refreshing = false;

    /**
     * 设置view
     */
    @AfterViews
    void setupViews() {
        toolbar.setTitle(title);
        toolbar.setNavigationOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                handleBackPressed();
            }
        });

        // 顶部广告条banner
        banner.setAdapter(new BGABanner.Adapter<ImageView, SameCityIndexBannerData>() {
            @Override
            public void fillBannerItem(BGABanner banner, ImageView itemView, SameCityIndexBannerData model, int position) {
                // An empty image id shows the default drawable; otherwise the id is appended to
                // the image base path, with the default as placeholder while it loads.
                String url = model.getImagea();
                if (TextUtils.isEmpty(url)) {
                    com.squareup.picasso.Picasso.with(getContext()).load(R.mipmap.bg_img_default).fit().into(itemView);
                } else {
                    com.squareup.picasso.Picasso.with(getContext())
                            .load("http://lifeapi.example/v1/images/" + url)
                            .placeholder(R.mipmap.bg_img_default)
                            .fit()
                            .into(itemView);
                }
            }
        });

        banner.setDelegate(new BGABanner.Delegate<ImageView, SameCityIndexBannerData>() {
            @Override
            public void onBannerItemClick(BGABanner banner, ImageView itemView, SameCityIndexBannerData model, int position) {
                String type = model.getObject_type();
                // The object id is turned into a string for the bundle, and routing happens only
                // when the banner has an object type.
                String param = String.valueOf(model.getObject_id());
                if (!TextUtils.isEmpty(type)) {
                    Bundle bundle = new Bundle();
                    bundle.putString("detail", model.getTitle());
                    bundle.putString("jumpType", type);
                    bundle.putString("jumpData", param);
                    UrlRouter.route(getContext(), type, bundle);
                }
            }
        });

        categoryGrid.setOnItemClickListener(new RectangleGridLayout.OnItemClickListener2() {
            @Override
            public void onItemClick(View v, int position) {
                SameCityCatsItem item = headerCats.get(position);
                // A category whose is_open is empty or "0" only shows the coming-soon alert and
                // never opens a page.
                if (TextUtils.isEmpty(item.getIs_open()) || TextUtils.equals(item.getIs_open(), "0")) {
                    showComingSoon();
                    return;
                }

                // The name is URI-encoded so that spaces or "&" in it cannot break the link's
                // query string.
                OpenActivityModel openActivityModel = new OpenActivityModel(
                        "bwsc://group_shops_list?cid=" + item.getId() + "&title=" + Uri.encode(item.getName()));

                HybridJumper.openActivity(getContext(), openActivityModel);
            }
        });

        // 加载更多view
        AVLoadMoreView loadingView = new cn.finalteam.loadingviewfinal.loadingview.style.AVLoadMoreView(getContext());
        loadingView.setIndicatorColor(Color.parseColor("#fd074f"));
        loadingView.setIndicatorId(0);
        recyclerView.setLoadMoreView(loadingView);

        GridSpacingDecoration itemDecoration = new GridSpacingDecoration(getContext(), 1, 10, Color.parseColor("#F4EAE9"));
        itemDecoration.setShowLastDivider(false);
        recyclerView.addItemDecoration(itemDecoration);
        // Lets the list call loadMore on this fragment when its footer is reached.
        recyclerView.setOnLoadMoreListener(this);
        LinearLayoutManager linearLayoutManager = new LinearLayoutManager(getContext());
        recyclerView.setLayoutManager(linearLayoutManager);
        recyclerView.setAdapter(adapter);

        // 店铺item点击
        recyclerView.setOnItemClickListener(new cn.finalteam.loadingviewfinal.HeaderAndFooterRecyclerViewAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(RecyclerView.ViewHolder vh, int position) {
                // Category title rows are stored as the same entity type, so every adapter item
                // can be cast here.
                NearShopsListCatsShopEntity item = (NearShopsListCatsShopEntity) adapter.getItem(position);
                // type 1 是分类标题行
                if (item.getType() == 1) {
                    return;
                }

                // The coordinates come from AppGlobals.localCity, not the GlobalConfig.currentCity
                // used by the list queries.
                OpenUrlModel openUrlModel = new OpenUrlModel(item.getShop_name(),
                        "http://life.example/" + urlHolder.shopDetailUrl().get() +
                                "?id=" + item.getId() +
                                "&lng=" + AppGlobals.localCity.getLng() +
                                "&lat=" + AppGlobals.localCity.getLat(), "hybrid_type_shop_detail");

                HybridJumper.openUrl(getContext(), openUrlModel);
            }
        });
    }

    @Override
    public void onLazyInitView(Bundle savedInstanceState) {
        super.onLazyInitView(savedInstanceState);

        // 加载里的有广告条和店铺
        loadBanners();
        loadShops();
    }

    void loadShops() {
        Dialog dialog = null;
        // Only the first load blocks with a progress dialog; later pages rely on the footer's
        // loading indicator.
        if (!refreshing) {
            dialog = Action.$ProgressDialog().message(progressMessage).dialog();
        }

        Action.$LoadModel(shopsModel);

        // On failure a toast is shown and the dialog or footer is closed.
        if (Action.LoadModel.Failed) {
            Action.$Toast(R.string.toast_error_message);
            if (dialog != null) {
                dialog.dismiss();
            } else {
                finishLoadMore();
            }
        }

        // Closes the dialog or footer after every load, not only after a failure.
        if (dialog != null) {
            dialog.dismiss();
        } else {
            finishLoadMore();
        }

        // A code of 1 means success; any other code shows the server's message as a toast.
        if (shopsModel.getCode() == 1) {
            if (shopsModel.getData() != null) {
                showShops(shopsModel.getData());
            }
        } else {
            Action.$Toast(shopsModel.getMsg());
        }
    }

    /**
     * 加载显示广告条
     */
    void loadBanners() {
        // The banner load always shows its own dialog, whatever the value of refreshing.
        Dialog dialog = Action.$ProgressDialog().message(progressMessage).dialog();

        Action.$LoadModel(bannerModel);

        if (Action.LoadModel.Failed) {
            Action.$Toast(R.string.toast_error_message);
            if (dialog != null) {
                dialog.dismiss();
            }
        }

        if (dialog != null) {
            dialog.dismiss();
        }

        // Other codes are dropped without any message; showBanners hides the banner when data is
        // null.
        if (bannerModel.getCode() == 1) {
            showBanners(bannerModel.getData());
        }
    }

    /**
     * Skipped once the view is destroyed and run on the UI thread, because it is called after a
     * background load.
     */
    @IgnoreWhen(IgnoreWhen.State.VIEW_DESTROYED)
    @UiThread
    void showShops(NearShopsListData data) {
        // Raised before rendering, so every successful page with data moves the next request
        // forward by one.
        currentPage++;
        // The header grid is rebuilt from each page's header categories.
        headerCats = data.getHeaderCats();

        // create item views
        categoryGrid.setItems(headerCats, new RectangleGridLayout.DefaultItemViewCreator<SameCityCatsItem>() {
            @Override
            public View createView(SameCityCatsItem item) {
                SameCityCategoryItemView view = SameCityCategoryItemView_.create(getContext());
                view.bind(item);
                com.zhy.autolayout.utils.AutoUtils.auto(view);
                return view;
            }
        });

        // 店铺adapter绑定data
        List<NearShopsListCatsShopEntity> result = new ArrayList<>();
        // cats is replaced on every page.
        cats = data.getCats();
        // 分类
        if (cats != null && !cats.isEmpty()) {
            // The groups are flattened into one list: two categories with 3 and 2 shops give 7
            // rows, namely a title, 3 shops, a title and 2 shops.
            for (NearShopsListCatsItem cat : cats) {
                NearShopsListCatsShopEntity header = new NearShopsListCatsShopEntity();
                // Title rows reuse the shop name and image fields for the category's name and
                // image id.
                header.setShop_name(cat.getName());
                header.setShop_image(cat.getImage_id());
                header.setId(cat.getId());
                header.setType(1);

                result.add(header);

                // 店铺
                result.addAll(cat.getShop());
            }

            // Later pages are appended and the first page replaces the list; when a page has no
            // categories, the adapter is left as it was.
            if (refreshing) {
                adapter.addData(result);
            } else {
                adapter.setData(result);
            }
        }

        // Load-more is switched off after every page is shown, whatever the page size.
        recyclerView.setHasLoadMore(false);
    }

    @IgnoreWhen(IgnoreWhen.State.VIEW_DESTROYED)
    @UiThread
    void showBanners(List<SameCityIndexBannerData> data) {
        // A null or empty list hides the banner instead of showing an empty one.
        if (data == null || data.isEmpty()) {
            banner.setVisibility(View.GONE);
            return;
        }

        banner.setVisibility(View.VISIBLE);
        // With a single banner, autoplay and swiping are both turned off.
        if (data.size() <= 1) {
            banner.setAutoPlayAble(false);
            banner.setAllowUserScrollable(false);
        } else {
            banner.setAutoPlayAble(true);
            banner.setAllowUserScrollable(true);
        }
        banner.setData(data, null);
    }

    @IgnoreWhen(IgnoreWhen.State.VIEW_DESTROYED)
    @UiThread
    void finishLoadMore() {
        // The footer is completed only in load-more mode, since the first load closed a dialog
        // instead.
        if (refreshing) {
            recyclerView.onLoadMoreComplete();
        }
    }

    // 加载更多
    @Override
    public void loadMore() {
        // Switches to append mode before loading, so this and every later page are added to the
        // list.
        refreshing = true;
        loadShops();
    }

    void showComingSoon() {
        Action.$AlertDialog().message("该模块暂未开通").positiveButton("知道啦");
    }
}
