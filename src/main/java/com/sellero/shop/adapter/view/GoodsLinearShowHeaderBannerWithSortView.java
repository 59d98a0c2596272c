/*
 * Header for a goods list with an image banner and four sort tabs: comprehensive, popularity,
 * sales and price. bind shows or hides the banner from a list of banner beans. initListeners sets
 * up banner image loading and click routing and keeps one tab selected. It reports each sort
 * change as a field code and an order to the OnSortListener set through setonClick. The price tab
 * swaps between a default checkbox, shown while another tab is active, and a real checkbox whose
 * checked state chooses descending or ascending.
 */
package com.sellero.shop.adapter.view;

import android.content.Context;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.CheckBox;
import android.widget.CompoundButton;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import cn.bingoogolapple.bgabanner.BGABanner;

import com.sellero.base.binder.ItemBinder;
import com.sellero.shop.R;
import com.sellero.shop.rpc.bean.item.HomeBannerItemsBean;
import com.sellero.shop.util.UrlRouter;
import com.sellero.shop.view.RectangleGridLayout;
import com.zhy.autolayout.AutoLinearLayout;

import java.util.List;

import org.androidannotations.annotations.AfterViews;
import org.androidannotations.annotations.EViewGroup;
import org.androidannotations.annotations.ViewById;
import com.squareup.picasso.Picasso;

@EViewGroup(R.layout.view_header_goods_linear_show_banner_with_sort_layout)
public class GoodsLinearShowHeaderBannerWithSortView extends AutoLinearLayout implements ItemBinder<List<HomeBannerItemsBean>> {
    @ViewById
    RectangleGridLayout categoryLayout;
    @ViewById
    BGABanner banner;
    @ViewById
    TextView comprehensiveSortView;
    @ViewById
    TextView popularitySortView;
    @ViewById
    TextView salesSortView;
    @ViewById
    TextView priceSortView;
    @ViewById
    View priceSortLayout;
    @ViewById
    CheckBox priceCheckBox;
    @ViewById
    CheckBox priceCheckBoxDefault;

    public GoodsLinearShowHeaderBannerWithSortView(Context context) {
        super(context);
        setOrientation(LinearLayout.VERTICAL);
        setBackgroundColor(0xFFFFFFFF);
    }

    /**
     * Dereferences every tab and checkbox, so it must run after they are assigned; the subclass
     * calls it at the end of onViewChanged. The comprehensive tab starts selected without telling
     * the listener.
     */
    @AfterViews
    void initListeners() {
        banner.setAdapter(new BGABanner.Adapter<ImageView, HomeBannerItemsBean>() {
            @Override
            public void fillBannerItem(BGABanner banner, ImageView itemView, HomeBannerItemsBean model, int position) {
                // An empty image loads the default resource, scaled with fit to the item view.
                if (!TextUtils.isEmpty(model.getImage())) {
                    Picasso.with(getContext()).load(model.getImage()).into(itemView);
                } else {
                    Picasso.with(getContext()).load(R.mipmap.bg_img_default).fit().into(itemView);
                }
            }
        });
        banner.setDelegate(new BGABanner.Delegate<ImageView, HomeBannerItemsBean>() {
            @Override
            public void onBannerItemClick(BGABanner banner, ImageView itemView, HomeBannerItemsBean model, int position) {
                // Routes only when the banner has a type. The type is the route name and is also
                // passed with the data and with the title under the key detail.
                String jumpType = model.getType();
                String jumpData = model.getData();
                if (!TextUtils.isEmpty(jumpType)) {
                    Bundle argument = new Bundle();
                    argument.putString("detail", model.getTitle());
                    argument.putString("jumpType", jumpType);
                    argument.putString("jumpData", jumpData);
                    UrlRouter.route(getContext(), jumpType, argument);
                }
            }
        });
        comprehensiveSortView.setSelected(true);
        comprehensiveSortView.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View view) {
                // A click on the tab already selected does nothing, so the listener is not told
                // the same sort twice.
                if (!comprehensiveSortView.isSelected()) {
                    comprehensiveSortView.setSelected(true);
                    popularitySortView.setSelected(false);
                    salesSortView.setSelected(false);
                    priceSortView.setSelected(false);
                    // The listener may be null if setonClick was never called; the tab state
                    // changes anyway.
                    if (sortListener != null) {
                        sortListener.onSortChanged("zh", "desc");
                    }
                    // Leaving price mode hides the real checkbox and shows the default one. The
                    // price handler later uses that visibility to tell entering price mode from
                    // toggling it.
                    priceCheckBox.setVisibility(View.GONE);
                    priceCheckBoxDefault.setVisibility(View.VISIBLE);
                }
            }
        });
        popularitySortView.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View view) {
                if (!popularitySortView.isSelected()) {
                    comprehensiveSortView.setSelected(false);
                    popularitySortView.setSelected(true);
                    salesSortView.setSelected(false);
                    priceSortView.setSelected(false);
                    if (sortListener != null) {
                        sortListener.onSortChanged("rq", "desc");
                    }
                    priceCheckBox.setVisibility(View.GONE);
                    priceCheckBoxDefault.setVisibility(View.VISIBLE);
                }
            }
        });
        salesSortView.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View view) {
                if (!salesSortView.isSelected()) {
                    comprehensiveSortView.setSelected(false);
                    popularitySortView.setSelected(false);
                    salesSortView.setSelected(true);
                    priceSortView.setSelected(false);
                    if (sortListener != null) {
                        sortListener.onSortChanged("xl", "desc");
                    }
                    priceCheckBox.setVisibility(View.GONE);
                    priceCheckBoxDefault.setVisibility(View.VISIBLE);
                }
            }
        });
        priceSortLayout.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View view) {
                // There are two paths. If the real checkbox is visible, price sort is already
                // active: the click flips it, and the change listener below reports the new order.
                // Otherwise the click enters price mode and reports the order the checkbox already
                // holds, without flipping it. Example: from sales with the box unchecked, the
                // first click reports jg asc and the second checks it, so the listener reports jg
                // desc.
                priceCheckBoxDefault.setVisibility(View.GONE);
                if (priceCheckBox.getVisibility() == View.VISIBLE) {
                    priceCheckBox.setChecked(!priceCheckBox.isChecked());
                } else {
                    priceCheckBox.setVisibility(View.VISIBLE);
                    // Checked means descending and unchecked means ascending.
                    if (priceCheckBox.isChecked()) {
                        if (sortListener != null) {
                            sortListener.onSortChanged("jg", "desc");
                        }
                    } else {
                        if (sortListener != null) {
                            sortListener.onSortChanged("jg", "asc");
                        }
                    }
                    // Tab selection changes only when entering price mode; toggling leaves the
                    // tabs as they are.
                    comprehensiveSortView.setSelected(false);
                    popularitySortView.setSelected(false);
                    salesSortView.setSelected(false);
                    priceSortView.setSelected(true);
                }
            }
        });
        // Fires on every change of checked state, including setChecked from the price click, and
        // reports jg with the matching order.
        priceCheckBox.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(CompoundButton buttonView, boolean checked) {
                if (priceCheckBox.isChecked()) {
                    if (sortListener != null) {
                        sortListener.onSortChanged("jg", "desc");
                    }
                } else {
                    if (sortListener != null) {
                        sortListener.onSortChanged("jg", "asc");
                    }
                }
            }
        });
    }

    @Override
    public void bind(List<HomeBannerItemsBean> data) {
        // A null or empty list hides the banner. One item turns off autoplay and swiping, and two
        // or more turn both on, e.g. three items autoplay.
        if (null == data || data.isEmpty()) {
            banner.setVisibility(GONE);
        } else {
            banner.setVisibility(VISIBLE);
            if (data.size() <= 1) {
                banner.setAutoPlayAble(false);
                banner.setAllowUserScrollable(false);
            } else {
                banner.setAutoPlayAble(true);
                banner.setAllowUserScrollable(true);
            }
            banner.setData(data, null);
        }
    }

    /**
     * Replaces any earlier listener; passing null stops sort reports.
     */
    public void setonClick(OnSortListener listener) {
        sortListener = listener;
    }

    GoodsLinearShowHeaderBannerWithSortView.OnSortListener sortListener = null;

    /**
     * sortField is zh, rq, xl or jg as sent by this class. sordOrder is desc for the first three
     * and asc or desc for jg.
     */
    public interface OnSortListener {

        void onSortChanged(String sortField, String sordOrder);
    }
}
