/*
 * Binds one home-category goods entry to its item layout: product image, name, sales, rating,
 * current price, struck-through old price, an optional watermark, an optional jds block and a
 * score badge. Taps route to the product page. Each optional piece is hidden when its data is
 * missing, so binding a new item into the same view does not keep the previous item's state.
 */
package com.sellero.shop.adapter.view;

import android.content.Context;
import android.graphics.Paint;
import android.os.Bundle;
import android.support.annotation.NonNull;
import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.sellero.shop.R;
import com.sellero.shop.image.transform.RoundedCornersTransform;
import com.sellero.shop.util.UrlRouter;
import com.sellero.shop.rpc.bean.item.HomeGoodsItemsBean;
import com.sellero.shop.rpc.bean.item.entity.HomeGoodsItemsJdsInfoBean;

import org.androidannotations.annotations.EViewGroup;
import org.androidannotations.annotations.ViewById;
import com.squareup.picasso.Picasso;

@EViewGroup(R.layout.view_item_home_category_goods_layout)
public class HomeCategoryGoodsItemView extends GoodsShowItemView {

    @ViewById
    ImageView goodsImage;

    @ViewById
    ImageView tipsIcon;

    @ViewById
    ImageView watermarkImage;

    @ViewById
    TextView goodsNameText;

    @ViewById
    TextView salesText;

    @ViewById
    TextView ratesText;

    @ViewById
    TextView priceText;

    @ViewById
    TextView oldPriceText;

    @ViewById
    TextView oldPriceTipText;

    @ViewById
    TextView buyText;

    @ViewById
    TextView scoreText;

    @ViewById
    TextView jdsNameText;

    @ViewById
    TextView plusPriceText;

    @ViewById
    View jdsLayout2;

    public HomeCategoryGoodsItemView(@NonNull Context context) {
        super(context);
    }

    @Override
    public void bind(final HomeGoodsItemsBean item) {
        // Reset on every bind, so showTipsImage must be called after bind or its icon is hidden
        // again.
        tipsIcon.setVisibility(GONE);
        plusPriceText.setVisibility(GONE);

        // Both branches round corners with radius 12, so the default image has the same shape as a
        // loaded one.
        if (!TextUtils.isEmpty(item.getDefault_image())) {
            Picasso.with(getContext())
                    .load(item.getDefault_image())
                    .transform(new RoundedCornersTransform(12))
                    .placeholder(R.mipmap.bg_img_default)
                    .into(goodsImage);
        } else {
            Picasso.with(getContext())
                    .load(R.mipmap.bg_img_default)
                    .transform(new RoundedCornersTransform(12))
                    .into(goodsImage);
        }

        goodsNameText.setText(item.getGoods_name());

        salesText.setText("已售：" + item.getReal_sale());
        ratesText.setText("好评率：" + item.getHpl() + "%");

        priceText.setText(item.getPrice());
        oldPriceText.setText(item.getScPrice());
        // setFlags keeps the existing paint flags and adds strike-through.
        oldPriceText.getPaint().setFlags(oldPriceText.getPaint().getFlags() | Paint.STRIKE_THRU_TEXT_FLAG);

        // The tip label next to the old price is struck through as well.
        oldPriceTipText.getPaint().setFlags(oldPriceTipText.getPaint().getFlags() | Paint.STRIKE_THRU_TEXT_FLAG);

        String watermark = item.getWatermark();
        if(TextUtils.isEmpty(watermark)) {
            watermarkImage.setVisibility(GONE);
        } else {
            watermarkImage.setVisibility(VISIBLE);
            Picasso.with(getContext()).load(watermark).into(watermarkImage);
        }

        final HomeGoodsItemsJdsInfoBean jdsInfo = item.getJdsInfo();
        if (jdsInfo != null) {
            jdsLayout2.setVisibility(VISIBLE);
            jdsNameText.setText(jdsInfo.getJdsName());
        } else {
            jdsLayout2.setVisibility(View.GONE);
        }

        //设置购物赚积分
        if(TextUtils.isEmpty(item.getScore_multiple())) {
            scoreText.setVisibility(GONE);
        } else {
            // The badge shows only a non-empty value other than "0", with a percent sign appended,
            // e.g. "5" shows as "5%".
            if(TextUtils.equals(item.getScore_multiple(), "0")) {
                scoreText.setVisibility(GONE);
            } else {
                scoreText.setVisibility(VISIBLE);
                scoreText.setText(item.getScore_multiple() +"%");
            }
        }
        
        // The listener is replaced on each bind. "" + goods_id turns the id into a string, e.g.
        // 123 becomes "123", which UrlRouter receives under goods_id with the route
        // "product_info".
        this.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View view) {
                Bundle bundle = new Bundle();
                bundle.putString("goods_id", "" + item.getGoods_id());
                UrlRouter.route(getContext(), "product_info", bundle);
            }
        });
    }

    /**
     * Takes a drawable resource id rather than a URL.
     */
    public void showTipsImage(int resId) {
        tipsIcon.setVisibility(VISIBLE);
        Picasso.with(getContext()).load(resId).into(tipsIcon);
    }
}
