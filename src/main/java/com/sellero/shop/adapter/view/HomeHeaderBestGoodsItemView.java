/*
 * Fills one best-goods row from a HomeBestGoodsItemBean: a header image, an optional tip image,
 * title, subtitle, an optional price and a description line. When the bean names a jump type, the
 * whole row also routes to another screen. onData is the only entry point and expects the
 * @ViewById fields to be bound already, which happens when the view is made through
 * HomeHeaderBestGoodsItemView_.build rather than this constructor alone.
 */
package com.sellero.shop.adapter.view;

import android.content.Context;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.sellero.shop.R;
import com.sellero.shop.callback.DataCallback;
import com.sellero.shop.util.UrlRouter;
import com.sellero.shop.rpc.bean.item.HomeBestGoodsItemBean;
import com.squareup.picasso.Picasso;
import com.zhy.autolayout.AutoRelativeLayout;

import org.androidannotations.annotations.EViewGroup;
import org.androidannotations.annotations.ViewById;

@EViewGroup(R.layout.view_item_home_index_header_best_goods_layout)
public class HomeHeaderBestGoodsItemView extends AutoRelativeLayout implements DataCallback<HomeBestGoodsItemBean> {

    @ViewById
    ImageView imgHeader;
    @ViewById
    ImageView imgTips;
    @ViewById
    TextView tvTitle;
    @ViewById
    TextView tvDesc;
    @ViewById
    TextView tvPrice;
    @ViewById
    TextView tvTips;
    @ViewById
    TextView tvPriceTips;

    public HomeHeaderBestGoodsItemView(Context context) {
        super(context);
    }

    @Override
    public void onData(final HomeBestGoodsItemBean data) {

        String headerUrl = data.getImagea();
        // An empty or null URL still loads the default drawable, so the image view never keeps a
        // picture from an earlier bind.
        if (TextUtils.isEmpty(headerUrl)) {
            Picasso.with(getContext())
                    .load(R.mipmap.bg_img_default)
                    .placeholder(R.mipmap.bg_img_default)
                    .into(imgHeader);
        } else {
            Picasso.with(getContext())
                    .load(headerUrl)
                    .placeholder(R.mipmap.bg_img_default)
                    .into(imgHeader);
        }

        String imgTipsUrl = data.getImageb();
        // Visibility is set in both branches, so each call decides afresh whether the tip image
        // shows.
        if (TextUtils.isEmpty(imgTipsUrl)) {
            imgTips.setVisibility(View.GONE);
        } else {
            imgTips.setVisibility(View.VISIBLE);
            Picasso.with(getContext())
                    .load(imgTipsUrl)
                    .placeholder(R.mipmap.bg_img_default)
                    .into(imgTips);
        }

        tvTitle.setText(data.getTitle());

        tvDesc.setText(data.getSubtitle());

        // Without a price, the price text goes GONE while its label only turns INVISIBLE and keeps
        // its space; a price of "29.9" shows as "29.9元".
        if (TextUtils.isEmpty(data.getPrice())) {
            tvPrice.setVisibility(View.GONE);
            tvPriceTips.setVisibility(View.INVISIBLE);
        } else {
            tvPriceTips.setVisibility(View.VISIBLE);
            tvPrice.setVisibility(View.VISIBLE);
            tvPrice.setText(data.getPrice() + "元");
        }

        tvTips.setText(data.getDescr());

        final String type = data.getType();
        final String _data = data.getData();
        final String title = data.getTitle();

        // The listener is set only for a non-empty type. Type, data and title are held in final
        // locals for the click, where they go into the Bundle under jumpType, jumpData and detail,
        // and the type also picks the route.
        if (!TextUtils.isEmpty(type)) {

            this.setOnClickListener(new OnClickListener() {
                @Override
                public void onClick(View v) {
                    Bundle extra = new Bundle();
                    extra.putString("jumpType", type);
                    extra.putString("jumpData", _data);
                    extra.putString("detail", title);
                    UrlRouter.route(getContext(), type, extra);
                }
            });

        }

    }
}
