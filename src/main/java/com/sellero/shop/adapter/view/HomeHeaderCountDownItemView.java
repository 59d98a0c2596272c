/*
 * Shows one item of a timed-sale list. onData keeps the bean, loads its image into the title view,
 * and writes the current price and a struck-through old price, each prefixed with the yuan sign.
 * If the image URL is empty, a bundled default image is loaded instead. A click on the row opens
 * the product page through UrlRouter, passing the item's data value as "goods_id", unless the item
 * is marked ended. setSelledVisible shows or hides an overlay image.
 */
package com.sellero.shop.adapter.view;

import android.content.Context;
import android.graphics.Paint;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.sellero.shop.R;
import com.sellero.shop.api.CommonUtils;
import com.sellero.shop.callback.DataCallback;
import com.sellero.shop.rpc.bean.item.HomeSecondShopItemBean;
import com.sellero.shop.util.UrlRouter;
import com.zhy.autolayout.AutoRelativeLayout;

import org.androidannotations.annotations.AfterViews;
import org.androidannotations.annotations.EViewGroup;
import org.androidannotations.annotations.ViewById;
import com.squareup.picasso.Picasso;

@EViewGroup(R.layout.view_item_home_header_count_down_layout)
public class HomeHeaderCountDownItemView extends AutoRelativeLayout
        implements DataCallback<HomeSecondShopItemBean> {
    @ViewById
    ImageView imageTitle;
    @ViewById
    ImageView imageSelled;
    @ViewById
    TextView priceText;
    @ViewById
    TextView oldPriceText;

    /**
     * The click handler reads this at click time, so a click always acts on the bean from the
     * latest onData call.
     */
    HomeSecondShopItemBean item;

    public HomeHeaderCountDownItemView(Context context) {
        super(context);
    }

    @AfterViews
    void bindClick() {
        setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                // Ended items do not open the product page
                if (item.getIs_end() != 1) {
                    Bundle bundle = new Bundle();
                    // Concatenating with an empty string turns the data value into its string
                    // form, which is what the route bundle expects for "goods_id".
                    String id = item.getData() + "";
                    bundle.putString("goods_id", id);
                    UrlRouter.route(getContext(), "product_info", bundle);
                }
            }
        });
    }

    @Override
    public void onData(HomeSecondShopItemBean data) {
        item = data;

        String imageUrl = data.getDefault_image();
        if (TextUtils.isEmpty(imageUrl)) {
            Picasso.with(getContext()).load(R.mipmap.bg_img_default).into(imageTitle);
        } else {
            Picasso.with(getContext()).load(imageUrl).into(imageTitle);
        }
        // Both prices go through the same CommonUtils.FORMAT_PRICE, so the current and old price
        // always share one number format.
        priceText.setText("¥" + CommonUtils.FORMAT_PRICE.format(data.getPrice()));
        oldPriceText.setText("¥" + CommonUtils.FORMAT_PRICE.format(data.getScPrice()));
        // Strike-through is added to the paint's existing flag set.
        oldPriceText.getPaint().setFlags(oldPriceText.getPaint().getFlags() | Paint.STRIKE_THRU_TEXT_FLAG);
    }

    public void setSelledVisible(boolean visible) {
        // The hidden state uses GONE rather than INVISIBLE, so a hidden overlay also gives up its
        // layout space.
        if (visible) {
            imageSelled.setVisibility(View.VISIBLE);
        } else {
            imageSelled.setVisibility(View.GONE);
        }
    }
}
