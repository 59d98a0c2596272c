/*
 * Header for the home index category page. It stacks a category grid, a banner carousel,
 * horizontal strips of subjects and goods, and a row of sort tabs. init wires the banner, the tab
 * handlers and the two strip adapters once the views are bound. bind then fills each section from
 * the bean, hiding any section whose list is null or empty. Category taps and sort changes go to a
 * single listener set through setonClick and are dropped while none is set.
 */
package com.sellero.shop.adapter.view;

import android.content.Context;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.CheckBox;
import android.widget.CompoundButton;
import android.widget.HorizontalScrollView;
import android.widget.ImageView;
import android.widget.TextView;

import cn.bingoogolapple.bgabanner.BGABanner;

import com.sellero.base.binder.ItemBinder;
import com.sellero.shop.R;
import com.sellero.shop.adapter.HomeHeaderGoodsItemAdapter;
import com.sellero.shop.adapter.HomeHeaderSubjectItemAdapter;
import com.sellero.shop.rpc.bean.HomeIndexCategoryBean_;
import com.sellero.shop.rpc.bean.item.HomeBannerItemsBean;
import com.sellero.shop.rpc.bean.item.HomeIndexCategoryGoodsBean;
import com.sellero.shop.rpc.bean.item.HomeIndexCategoryItemsBean;
import com.sellero.shop.rpc.bean.item.HomeIndexCategorySubjectBean;
import com.sellero.shop.util.UrlRouter;
import com.sellero.shop.view.RectangleGridLayout;
import com.commit451.adapterlayout.AdapterLinearLayout;
import com.zhy.autolayout.AutoLinearLayout;
import com.zhy.autolayout.utils.AutoUtils;

import java.util.List;

import org.androidannotations.annotations.AfterViews;
import org.androidannotations.annotations.Bean;
import org.androidannotations.annotations.EViewGroup;
import org.androidannotations.annotations.ViewById;
import com.squareup.picasso.Picasso;

@EViewGroup(R.layout.view_header_home_index_category_and_banner_layout)
public class HomeIndexCategoryAndBannerHeaderView extends AutoLinearLayout implements ItemBinder<HomeIndexCategoryBean_> {

    @ViewById
    BGABanner banner;

    @ViewById
    HorizontalScrollView subjectScroll;

    @ViewById
    HorizontalScrollView goodsScroll;

    @ViewById
    AdapterLinearLayout subjectLayout;

    @ViewById
    AdapterLinearLayout goodsLayout;

    @ViewById
    RectangleGridLayout categoryGrid;

    /**
     * Both adapters are attached to their layouts once in init; bind only replaces their data.
     */
    @Bean
    HomeHeaderSubjectItemAdapter subjectAdapter;

    @Bean
    HomeHeaderGoodsItemAdapter goodsAdapter;

//排序按钮

    @ViewById
    TextView tabDefault;

    @ViewById
    TextView tabView;

    @ViewById
    TextView tabSale;

    @ViewById
    TextView tabPrice;

    /**
     * priceTab receives the click, while tabPrice only carries the selected state. priceCheck
     * shows the price direction, and defaultIndicator is shown for the other three tabs.
     */
    @ViewById
    View priceTab;

    @ViewById
    CheckBox priceCheck;

    @ViewById
    CheckBox defaultIndicator;

    /**
     * Null until setonClick is called; every callback checks it first.
     */
    OnCategoryClickListener listener = null;

    public HomeIndexCategoryAndBannerHeaderView(Context context) {
        super(context);
    }

    @AfterViews
    void init() {

        banner.setAdapter(new BGABanner.Adapter<ImageView, HomeBannerItemsBean>() {

            @Override
            public void fillBannerItem(BGABanner banner, ImageView itemView, HomeBannerItemsBean model, int position) {

                // An empty image URL falls back to a bundled default picture scaled to fit,
                // instead of leaving the slot blank.
                if (!TextUtils.isEmpty(model.getImage())) {
                    Picasso.with(getContext())
                            .load(model.getImage())
                            .into(itemView);
                } else {
                    Picasso.with(getContext())
                            .load(R.mipmap.bg_img_default)
                            .fit()
                            .into(itemView);
                }
            }
        });

        banner.setDelegate(new BGABanner.Delegate<ImageView, HomeBannerItemsBean>() {
            @Override
            public void onBannerItemClick(BGABanner banner, ImageView itemView, HomeBannerItemsBean model, int position) {

                String type = model.getType();
                String data = model.getData();

                // Banners with a null or empty type do nothing when tapped.
                if (TextUtils.isEmpty(type)) {
                    return;
                }

                Bundle bundle = new Bundle();
                bundle.putString("detail", model.getTitle());
                bundle.putString("jumpType", type);
                bundle.putString("jumpData", data);
                UrlRouter.route(getContext(), type, bundle);
            }
        });

        // Default sort is the initial selection, so tapping it first sends nothing.
        tabDefault.setSelected(true);
        tabDefault.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {

                // A plain tab reacts only when it is not already selected, so repeated taps send
                // no duplicate sort change. It clears the other three selections, tabPrice
                // included.
                if (!tabDefault.isSelected()) {
                    tabDefault.setSelected(true);
                    tabView.setSelected(false);
                    tabSale.setSelected(false);
                    tabPrice.setSelected(false);

                    if (listener != null) {
                        // The empty string is the sort key for default order.
                        listener.onSortChanged("");
                    }
                    // Leaving price sort hides the direction box, so the next price tap goes
                    // through the entry branch again.
                    priceCheck.setVisibility(GONE);
                    defaultIndicator.setVisibility(VISIBLE);
                }
            }
        });

        tabView.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {

                if (!tabView.isSelected()) {
                    tabDefault.setSelected(false);
                    tabView.setSelected(true);
                    tabSale.setSelected(false);
                    tabPrice.setSelected(false);

                    if (listener != null) {
                        listener.onSortChanged("view");
                    }

                    priceCheck.setVisibility(GONE);
                    defaultIndicator.setVisibility(VISIBLE);
                }
            }
        });

        tabSale.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {

                if (!tabSale.isSelected()) {
                    tabDefault.setSelected(false);
                    tabView.setSelected(false);
                    tabSale.setSelected(true);
                    tabPrice.setSelected(false);

                    if (listener != null) {
                        listener.onSortChanged("sale");
                    }

                    priceCheck.setVisibility(GONE);
                    defaultIndicator.setVisibility(VISIBLE);
                }
            }
        });

        priceTab.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {

                defaultIndicator.setVisibility(GONE);

                // If the box is visible, price sort is already active: the tap only flips the
                // direction, and the checked-change listener sends the new key. Otherwise, price
                // sort is entered using whatever direction was last left in the box.
                if (priceCheck.getVisibility() == VISIBLE) {

                    priceCheck.setChecked(!priceCheck.isChecked());

                } else {

                    priceCheck.setVisibility(VISIBLE);

                    // Example: a box left checked from an earlier visit sends "price", and an
                    // unchecked box sends "price_a". Entering does not toggle the box, so no
                    // checked-change event fires here.
                    if (priceCheck.isChecked()) {
                        if (listener != null) {
                            listener.onSortChanged("price");
                        }
                    } else {
                        if (listener != null) {
                            listener.onSortChanged("price_a");
                        }
                    }

                    tabDefault.setSelected(false);
                    tabView.setSelected(false);
                    tabSale.setSelected(false);
                    tabPrice.setSelected(true);
                }
            }
        });

        // Fires on every change of the checked state, including the setChecked call from priceTab,
        // so each flip while price sort is active sends one sort change.
        priceCheck.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {

                if (priceCheck.isChecked()) {
                    if (listener != null) {
                        listener.onSortChanged("price");
                    }
                } else {
                    if (listener != null) {
                        listener.onSortChanged("price_a");
                    }
                }
            }
        });

        // The strip layouts get their adapters once here, and later binds update the same adapter
        // instances.
        subjectLayout.setAdapter(subjectAdapter);
        goodsLayout.setAdapter(goodsAdapter);
    }

    @Override
    public void bind(HomeIndexCategoryBean_ bean) {

        // Final so that the grid click listener indexes into the same list the grid was built
        // from.
        final List<HomeIndexCategoryItemsBean> items = bean.getList();

        if (items != null && !items.isEmpty()) {
            categoryGrid.setVisibility(VISIBLE);
            categoryGrid.setItems(items, new RectangleGridLayout.DefaultItemViewCreator<HomeIndexCategoryItemsBean>() {
                @Override
                public View createView(HomeIndexCategoryItemsBean category) {
                    // Each cell is a new category item view, scaled with AutoUtils so its size
                    // follows the auto-layout scaling.
                    HomeCategoryItemView v = HomeCategoryItemView_.build(getContext());
                    v.bindCategoryItems(category);
                    AutoUtils.auto(v);
                    return v;
                }

                @Override
                public View createMoreView(HomeIndexCategoryItemsBean category) {
                    HomeCategoryItemView v = HomeCategoryItemView_.build(getContext());
                    // The extra more-cell uses a bundled icon and a fixed caption instead of
                    // category data.
                    v.showImageAndText(R.mipmap.icon_home_index_category_more, "查看更多");
                    AutoUtils.auto(v);
                    return v;
                }
            });

            categoryGrid.setOnItemClickListener(new RectangleGridLayout.OnItemClickListener2() {
                @Override
                public void onItemClick(View view, int position) {

                    if (listener != null) {
                        // The category is taken by position from the bound list and passed along
                        // with the tapped cell view.
                        listener.onItemClick(view, items.get(position), position);
                    }
                }
            });
        } else {
            categoryGrid.setVisibility(GONE);
        }

        List<HomeBannerItemsBean> bannerItems = bean.getBanner();

        if (bannerItems != null && !bannerItems.isEmpty()) {

            banner.setVisibility(VISIBLE);

            // Same rule as the standalone banner: with one item (size 1), auto-play and swiping
            // are off; with more, both are on.
            if (bannerItems.size() <= 1) {
                banner.setAutoPlayAble(false);
                banner.setAllowUserScrollable(false);
            } else {
                banner.setAutoPlayAble(true);
                banner.setAllowUserScrollable(true);
            }

            banner.setData(bannerItems, null);
        } else {
            banner.setVisibility(GONE);
        }

        List<HomeIndexCategorySubjectBean> subjectItems = bean.getSubject();

        // The scroll container, not the inner layout, is hidden, so an empty strip takes no space.
        if (subjectItems != null && !subjectItems.isEmpty()) {
            subjectScroll.setVisibility(VISIBLE);
            subjectAdapter.setData(subjectItems);
        } else {
            subjectScroll.setVisibility(GONE);
        }

        List<HomeIndexCategoryGoodsBean> goodsItems = bean.getGoods();

        // A hidden strip keeps whatever data its adapter last held, because setData is skipped.
        if (goodsItems != null && !goodsItems.isEmpty()) {
            goodsScroll.setVisibility(VISIBLE);
            goodsAdapter.setData(goodsItems);
        } else {
            goodsScroll.setVisibility(GONE);
        }
    }

    /**
     * Replaces any earlier listener; passing null silences both category and sort callbacks.
     */
    public void setonClick(OnCategoryClickListener l) {
        listener = l;
    }

    /**
     * onItemClick receives the tapped grid cell, its category bean and its index. onSortChanged
     * receives one of "", "view", "sale", "price" or "price_a".
     */
    public interface OnCategoryClickListener {
        void onItemClick(View view, HomeIndexCategoryItemsBean category, int position);

        void onSortChanged(String sort);

    }

}
