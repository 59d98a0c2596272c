/*
 * Shows one deal as a row. onData sets a type icon and the title, and installs a click listener
 * that opens the deal's detail page through HybridJumper. The page URL takes its path from
 * AppPrefs_ and its position from AppGlobals.localCity.
 */
package com.sellero.shop.fragment.near.view;

import android.content.Context;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.sellero.shop.AppGlobals;
import com.sellero.shop.R;
import com.sellero.shop.callback.DataCallback;
import com.sellero.shop.fragment.hybrid.model.OpenUrlModel;
import com.sellero.shop.prefs.AppPrefs_;
import com.sellero.shop.rpc.bean.item.entity.SameCityProductsItem;
import com.sellero.shop.util2.HybridJumper;
import com.squareup.picasso.Picasso;
import com.zhy.autolayout.AutoLinearLayout;

import org.androidannotations.annotations.EViewGroup;
import org.androidannotations.annotations.ViewById;
import org.androidannotations.annotations.sharedpreferences.Pref;

@EViewGroup(R.layout.view_item_near_delicious_shop_list_content_preferential_item_layout)
public class NearDeliciousShopsListItemPreferentialItemView extends AutoLinearLayout implements DataCallback<SameCityProductsItem> {

    /**
     * Supplies the couponDetailUrl and productDetailUrl paths. They are read at click time, so a
     * changed preference applies to the next tap.
     */
    @Pref
    AppPrefs_ urlConfig;
    @ViewById
    TextView titleText;
    @ViewById
    ImageView typeImage;

    public NearDeliciousShopsListItemPreferentialItemView(Context context) {
        super(context);
        // The row fills the parent's width and wraps its height. Setting these params in the
        // constructor means a parent's addView without params uses them.
        ViewGroup.LayoutParams lp = new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT,
                ViewGroup.LayoutParams.WRAP_CONTENT);
        setLayoutParams(lp);
    }

    @Override
    public void onData(final SameCityProductsItem item) {
        // Only coupon, package and check set an icon; for any other type the icon stays as it was.
        if (TextUtils.equals(item.getType(), "coupon")) {//代金券
            Picasso.with(getContext()).load(R.mipmap.quan).into(typeImage);
        } else if (TextUtils.equals(item.getType(), "package")) {//团购套餐
            Picasso.with(getContext()).load(R.mipmap.tuan).into(typeImage);
        } else if (TextUtils.equals(item.getType(), "check")) {//消费返现
            Picasso.with(getContext()).load(R.mipmap.qian).into(typeImage);
        }
        titleText.setText(item.getTitle());
        // Each onData replaces the listener, which captures item. Coupon deals open the coupon
        // detail path and package deals the product detail path, with goods_id, lng and lat as
        // query parameters. A tap on a check deal or any other type does nothing.
        setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                if (TextUtils.equals(item.getType(), "coupon")) {//代金券
                    OpenUrlModel openUrlModel = new OpenUrlModel(item.getTitle(), "http://life.shopapp.example/" + urlConfig.couponDetailUrl().get() + "?goods_id=" + item.getId() +
                            "&lng=" + AppGlobals.localCity.getLng() + "&lat=" + AppGlobals.localCity.getLat(), "hybrid_type_none");
                    HybridJumper.openUrl(getContext(), openUrlModel);
                } else if (TextUtils.equals(item.getType(), "package")) {//团购套餐
                    OpenUrlModel openUrlModel = new OpenUrlModel(item.getTitle(), "http://life.shopapp.example/" + urlConfig.productDetailUrl().get() + "?goods_id=" + item.getId() +
                            "&lng=" + AppGlobals.localCity.getLng() + "&lat=" + AppGlobals.localCity.getLat(), "hybrid_type_none");
                    HybridJumper.openUrl(getContext(), openUrlModel);
                }

            }
        });
    }
}
