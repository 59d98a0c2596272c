/*
 * Fills one same-city deal row from a SameCityProductsItem. bind loads the deal image with Glide
 * and writes the shop, title, distance, prices, sales and an optional benefit badge into views
 * that HomeNearListItemView_ assigns.
 */
package com.sellero.shop.fragment.near.view;

import android.content.Context;
import android.text.TextUtils;
import android.widget.ImageView;
import android.widget.TextView;

import com.bumptech.glide.Glide;
import com.sellero.base.binder.ItemBinder;
import com.sellero.shop.R;
import com.sellero.shop.rpc.bean.item.entity.SameCityProductsItem;
import com.zhy.autolayout.AutoRelativeLayout;

import org.androidannotations.annotations.EViewGroup;
import org.androidannotations.annotations.ViewById;

/**
 * The view fields stay null until onViewChanged in HomeNearListItemView_ assigns them, so bind
 * needs an instance from HomeNearListItemView_.build.
 */
@EViewGroup(R.layout.view_item_same_city_layout)
public class HomeNearListItemView extends AutoRelativeLayout implements ItemBinder<SameCityProductsItem> {

    @ViewById
    ImageView shopImage;
    @ViewById
    TextView shopName, benefit, distance, title, currentPrice, shopPrice, alreadySold;

    public HomeNearListItemView(Context context) {
        super(context);
    }

    @Override
    public void bind(SameCityProductsItem item) {
        String imageUrl = "http://lifeapi.shopapp.example/v1/images/" + item.getImage_id();
        // An empty or null image id loads the bundled default image. Otherwise the URL built above
        // is loaded, with that default as placeholder.
        if (TextUtils.isEmpty(item.getImage_id())) {
            Glide.with(getContext()).load(R.mipmap.bg_img_default).into(shopImage);
        } else {
            Glide.with(getContext()).load(imageUrl).placeholder(R.mipmap.bg_img_default).into(shopImage);
        }
        shopName.setText(item.getShop_name());
        title.setText(item.getTitle());
        distance.setText(item.getDistance());
        currentPrice.setText("¥" + item.getPrice());
        shopPrice.setText("门市价:¥"+item.getMarket_price());
        alreadySold.setText("已售" + item.getSales());

        // The badge is hidden only when gift_ratio is the string "0", so a null ratio still shows
        // it. For ratio "5" and model "offline" it shows 5 on the offline background. A model that
        // is neither online nor offline keeps the background it already had.
        String gift_ratio = item.getGift_ratio();
        String gift_model = item.getGift_model();
        //利益金
        if (TextUtils.equals("0", gift_ratio)) {
            benefit.setVisibility(GONE);
        } else {
            benefit.setVisibility(VISIBLE);
            benefit.setText(gift_ratio);
            if (TextUtils.equals("online", gift_model)) {
                benefit.setBackgroundResource(R.mipmap.give_profit);
            } else if (TextUtils.equals("offline", gift_model)) {
                benefit.setBackgroundResource(R.mipmap.give_profit_offline);
            }
        }
    }
}
