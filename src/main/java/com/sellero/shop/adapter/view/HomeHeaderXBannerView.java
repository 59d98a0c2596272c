/*
 * Home header carousel that shows banner images and routes taps. init installs an item filler that
 * loads each banner image with Picasso, scaled to fit the slot. It also installs a tap delegate
 * that logs an analytics event and forwards the banner's title, type and payload to the URL
 * router. bind shows or hides the carousel based on the list, and turns on paging only when there
 * is more than one item.
 */
package com.sellero.shop.adapter.view;

import android.content.Context;
import android.graphics.Color;
import android.os.Bundle;
import android.widget.ImageView;

import cn.bingoogolapple.bgabanner.BGABanner;

import com.sellero.base.binder.ItemBinder;
import com.sellero.shop.R;
import com.sellero.shop.rpc.bean.item.HomeBannerItemsBean;
import com.sellero.shop.util.UrlRouter;
import com.umeng.analytics.MobclickAgent;
import com.zhy.autolayout.AutoLinearLayout;

import java.util.List;

import org.androidannotations.annotations.AfterViews;
import org.androidannotations.annotations.EViewGroup;
import org.androidannotations.annotations.ViewById;
import com.squareup.picasso.Picasso;

@EViewGroup(R.layout.view_home_index_header_xbanner_layout)
public class HomeHeaderXBannerView extends AutoLinearLayout implements ItemBinder<List<HomeBannerItemsBean>> {

    @ViewById
    BGABanner banner;

    public HomeHeaderXBannerView(Context context) {
        super(context);
        setBackgroundColor(Color.WHITE);
    }

    @AfterViews
    void init() {

        banner.setAdapter(new BGABanner.Adapter<ImageView, HomeBannerItemsBean>() {

            @Override
            public void fillBannerItem(BGABanner banner, ImageView itemView, HomeBannerItemsBean model, int position) {
                Picasso.with(getContext())
                        .load(model.getImage())
                        .fit()
                        .into(itemView);
            }
        });

        banner.setDelegate(new BGABanner.Delegate<ImageView, HomeBannerItemsBean>() {
            @Override
            public void onBannerItemClick(BGABanner banner, ImageView itemView, HomeBannerItemsBean model, int position) {

                // The analytics event is logged on every tap, before any check on the banner's
                // type.
                MobclickAgent.onEvent(getContext(), "Head_Banner");

                String type = model.getType();
                // String.valueOf gives the text "null" when getData returns null, so jumpData is
                // never a null reference.
                String data = String.valueOf(model.getData());

                // A banner without a type still logs the event but navigates nowhere.
                if (type != null) {

                    // url jumps carry the address instead of the data
                    if (type.equals("url")) {
                        data = String.valueOf(model.getUrl());
                    }

                    Bundle bundle = new Bundle();
                    bundle.putString("detail", model.getTitle());
                    bundle.putString("jumpType", type);
                    bundle.putString("jumpData", data);
                    UrlRouter.route(getContext(), type, bundle);
                }
            }
        });
    }

    @Override
    public void bind(List<HomeBannerItemsBean> list) {

        if (list != null && !list.isEmpty()) {

            banner.setVisibility(VISIBLE);

            // A single banner (size 1) neither auto-plays nor accepts swipes, so it stays still.
            // Two or more banners enable both.
            if (list.size() <= 1) {
                banner.setAutoPlayAble(false);
                banner.setAllowUserScrollable(false);
            } else {
                banner.setAutoPlayAble(true);
                banner.setAllowUserScrollable(true);
            }

            // No tip texts are passed; only the model list drives the pages.
            banner.setData(list, null);
        } else {
            // A null or empty list hides the whole carousel instead of showing an empty frame.
            banner.setVisibility(GONE);
        }
    }
}
