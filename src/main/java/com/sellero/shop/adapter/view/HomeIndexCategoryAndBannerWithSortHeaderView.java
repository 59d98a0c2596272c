/*
 * Builds a home header made of a category grid, a banner carousel and a sort bar with four tabs.
 * Tapping a tab updates which tab is selected and reports a sort key and an order to a
 * SortListener. The price tab also switches between ascending and descending through a checkbox.
 * The view fields are filled by lookup before setUpListeners runs. After that, bind fills the grid
 * and setBanners fills the carousel, and either can be called again to refresh.
 */
package com.sellero.shop.adapter.view;

import android.content.Context;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.CheckBox;
import android.widget.CompoundButton;
import android.widget.ImageView;
import android.widget.TextView;

import cn.bingoogolapple.bgabanner.BGABanner;

import com.sellero.base.binder.ItemBinder;
import com.sellero.shop.R;
import com.sellero.shop.rpc.bean.HomeCategoryBean;
import com.sellero.shop.rpc.bean.item.HomeBannerItemsBean;
import com.sellero.shop.util.UrlRouter;
import com.sellero.shop.view.RectangleGridLayout;
import com.zhy.autolayout.AutoLinearLayout;
import com.zhy.autolayout.utils.AutoUtils;

import java.util.List;

import org.androidannotations.annotations.AfterViews;
import org.androidannotations.annotations.EViewGroup;
import org.androidannotations.annotations.ViewById;
import com.squareup.picasso.Picasso;

@EViewGroup(R.layout.view_header_home_index_category_and_banner_with_sort_layout)
public class HomeIndexCategoryAndBannerWithSortHeaderView extends AutoLinearLayout implements
        ItemBinder<List<HomeCategoryBean>> {

    @ViewById
    RectangleGridLayout categoryLayout;
    @ViewById
    BGABanner bannerGuide;
    @ViewById
    TextView qbLayout;
    @ViewById
    TextView rqLayout;
    @ViewById
    TextView xlLayout;
    @ViewById
    TextView jgTv;
    @ViewById
    View jgLayout;
    @ViewById
    CheckBox jgCheckBox;
    @ViewById
    CheckBox jgCheckBoxDefault;

    /**
     * Stays null until setonClick is called. Every callback checks it first, so taps that happen
     * before then still change which tab is selected but report nothing.
     */
    SortListener sortListener = null;

    public HomeIndexCategoryAndBannerWithSortHeaderView(Context context) {
        super(context);
    }

    /**
     * Dereferences every view field, so it must run only after all of them are assigned.
     */
    @AfterViews
    void setUpListeners() {
        bannerGuide.setAdapter(new BGABanner.Adapter<ImageView, HomeBannerItemsBean>() {

            @Override
            public void fillBannerItem(BGABanner banner, ImageView itemView, HomeBannerItemsBean model,
                          int position) {
                // A null or empty image string shows the bundled default picture, fitted to the
                // item view, instead of a remote load.
                if (!TextUtils.isEmpty(model.getImage())) {
                    Picasso.with(getContext()).load(model.getImage()).into(itemView);
                } else {
                    Picasso.with(getContext()).load(R.mipmap.bg_img_default).fit().into(itemView);
                }
            }
        });
        bannerGuide.setDelegate(new BGABanner.Delegate<ImageView, HomeBannerItemsBean>() {
            @Override
            public void onBannerItemClick(BGABanner banner, ImageView itemView, HomeBannerItemsBean data, int user) {
                String type = data.getType();
                String value = data.getData();
                // A banner with no type does nothing on click. Otherwise its title, type and data
                // go into a Bundle, and the type chooses the route through UrlRouter.route.
                if (TextUtils.isEmpty(type)) return;
                Bundle extra = new Bundle();
                extra.putString("detail", data.getTitle());
                extra.putString("jumpType", type);
                extra.putString("jumpData", value);
                UrlRouter.route(getContext(), type, extra);
            }
        });
        // The first tab starts out selected. Tapping it before any other tab is therefore a no-op
        // and fires no sort callback.
        qbLayout.setSelected(true);
        qbLayout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Returning early on an already selected tab stops repeated taps from sending
                // duplicate sort requests.
                if (qbLayout.isSelected()) return;
                qbLayout.setSelected(true);
                rqLayout.setSelected(false);
                xlLayout.setSelected(false);
                jgTv.setSelected(false);
                if (sortListener != null)
                    sortListener.onSortChanged("zh", "desc");
                // Leaving price sort hides the direction checkbox and shows the default one. This
                // is what sends the next price tap into its "first tap" branch.
                jgCheckBox.setVisibility(View.GONE);
                jgCheckBoxDefault.setVisibility(View.VISIBLE);
            }
        });
        rqLayout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (rqLayout.isSelected()) return;
                qbLayout.setSelected(false);
                rqLayout.setSelected(true);
                xlLayout.setSelected(false);
                jgTv.setSelected(false);
                if (sortListener != null)
                    sortListener.onSortChanged("rq", "desc");
                jgCheckBox.setVisibility(View.GONE);
                jgCheckBoxDefault.setVisibility(View.VISIBLE);
            }
        });
        xlLayout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (xlLayout.isSelected()) return;
                qbLayout.setSelected(false);
                rqLayout.setSelected(false);
                xlLayout.setSelected(true);
                jgTv.setSelected(false);
                if (sortListener != null)
                    sortListener.onSortChanged("xl", "desc");
                jgCheckBox.setVisibility(View.GONE);
                jgCheckBoxDefault.setVisibility(View.VISIBLE);
            }
        });
        jgLayout.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                // The price tab has two states. If the direction checkbox is hidden, this tap only
                // shows it and reports its current state, so unchecked reports ("jg","asc"); the
                // last direction chosen is kept. If the checkbox is already visible, the tap flips
                // it, and the change listener below reports the new order.
                jgCheckBoxDefault.setVisibility(View.GONE);
                if (jgCheckBox.getVisibility() == View.VISIBLE) {
                    jgCheckBox.setChecked(!jgCheckBox.isChecked());
                } else {
                    jgCheckBox.setVisibility(View.VISIBLE);
                    if (jgCheckBox.isChecked()) {
                        if (sortListener != null)
                            sortListener.onSortChanged("jg", "desc");
                    } else {
                        if (sortListener != null)
                            sortListener.onSortChanged("jg", "asc");
                    }
                    qbLayout.setSelected(false);
                    rqLayout.setSelected(false);
                    xlLayout.setSelected(false);
                    jgTv.setSelected(true);
                }
            }
        });
        // Fires on every change of the checked state, including the flip made by the price tab. It
        // is the only path that reports a direction change while price sort is already active,
        // e.g. checked to unchecked sends ("jg","asc").
        jgCheckBox.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
                if (jgCheckBox.isChecked()) {
                    if (sortListener != null)
                        sortListener.onSortChanged("jg", "desc");
                } else {
                    if (sortListener != null)
                        sortListener.onSortChanged("jg", "asc");
                }
            }
        });

    }

    @Override
    public void bind(final List<HomeCategoryBean> items) {
        // A null or empty list hides the whole grid rather than showing an empty area. No click
        // listener is attached in that case.
        if (items == null || items.isEmpty()) {
            categoryLayout.setVisibility(GONE);
        } else {
            categoryLayout.setVisibility(VISIBLE);
            // Each category gets its own cell view, bound to its bean. The overflow cell gets a
            // fixed "more" icon and label instead of category data. AutoUtils.auto scales each
            // cell the same way as the rest of the layout.
            categoryLayout.setItems(items, new RectangleGridLayout.DefaultItemViewCreator<HomeCategoryBean>() {
                @Override
                public View createView(HomeCategoryBean data) {
                    HomeCategoryItemView itemView = HomeCategoryItemView_.build(getContext());
                    itemView.bindCategory(data);
                    AutoUtils.auto(itemView);
                    return itemView;
                }

                @Override
                public View createMoreView(HomeCategoryBean data) {
                    HomeCategoryItemView itemView = HomeCategoryItemView_.build(getContext());
                    itemView.showImageAndText(R.mipmap.icon_home_index_category_more, "查看更多");
                    AutoUtils.auto(itemView);
                    return itemView;
                }
            });

            categoryLayout.setOnItemClickListener(new RectangleGridLayout.OnItemClickListener2() {
                @Override
                public void onItemClick(View v, int position) {
                    if (sortListener != null) {
                        // The position is used as an index into the list passed to this bind call,
                        // and the listener receives both the bean and the position.
                        sortListener.onItemClick(v, items.get(position), position);
                    }
                }
            });
        }
    }

    public void setBanners(List<HomeBannerItemsBean> banners) {
        // A null or empty list hides the carousel. With exactly one banner, auto-play and swiping
        // are both turned off, so it stays fixed. With two or more, e.g. three, both are turned
        // on.
        if (banners == null || banners.isEmpty()) {
            bannerGuide.setVisibility(GONE);
        } else {
            bannerGuide.setVisibility(VISIBLE);
            if (banners.size() <= 1) {
                bannerGuide.setAutoPlayAble(false);
                bannerGuide.setAllowUserScrollable(false);
            } else {
                bannerGuide.setAutoPlayAble(true);
                bannerGuide.setAllowUserScrollable(true);
            }
            bannerGuide.setData(banners, null);
        }
    }

    /**
     * Replaces any earlier listener. Passing null stops all callbacks but leaves the tab selection
     * behaviour unchanged.
     */
    public void setonClick(SortListener listener) {
        this.sortListener = listener;
    }

    /**
     * 排序监听
     */
    public interface SortListener {

        //category类别选择
        void onItemClick(View v, HomeCategoryBean data, int position);

        /**
         * Receives the sort key of the selected tab and "asc" or "desc". The non-price tabs always
         * send "desc".
         */
        void onSortChanged(String sort, String order);

    }
}
