/*
 * Shows one goods item as a horizontal card. bind fills the title, description, price,
 * struck-through comparison price, an optional percentage badge, a watermark image and the
 * tvJDSName strip from a HomeGoodsItemsBean, and keeps that bean. A tap on the card or on btnBuy
 * then routes to product_info with the bean's getData value as goods_id. The view fields must be
 * looked up from the layout before bind runs.
 */
package com.sellero.shop.adapter.view;

import android.content.Context;
import android.graphics.Paint;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.sellero.base.binder.ItemBinder;
import com.sellero.shop.R;
import com.sellero.shop.rpc.bean.item.HomeGoodsItemsBean;
import com.sellero.shop.rpc.bean.item.entity.HomeGoodsItemsJdsInfoBean;
import com.sellero.shop.util.UrlRouter;
import com.squareup.picasso.Picasso;
import com.zhy.autolayout.AutoRelativeLayout;

import org.androidannotations.annotations.EViewGroup;
import org.androidannotations.annotations.ViewById;

@EViewGroup(R.layout.view_item_goods_show_horizontal_layout)
public class GoodsShowItemView extends AutoRelativeLayout implements View.OnClickListener, ItemBinder<HomeGoodsItemsBean> {
    @ViewById
    TextView tvTitle;

    @ViewById
    TextView tvDesc;

    @ViewById
    TextView tvPrice;

    @ViewById
    TextView tvCPrice;

    @ViewById
    TextView tvJDSName;

    @ViewById
    TextView iconRightTop;

    @ViewById
    TextView tvPlusPrice;

    @ViewById
    View aflJDS;

    @ViewById
    ImageView imgTitle;

    @ViewById
    ImageView iconTips;

    @ViewById
    ImageView imgConter;

    @ViewById
    View btnBuy;

    /**
     * Set by bind and read by onClick here and in subclasses; it stays null until the first bind.
     */
    HomeGoodsItemsBean goods;

    /**
     * Sets an opaque white background (ARGB 0xffffffff) in code, whatever the layout's own
     * background is.
     */
    public GoodsShowItemView(Context context) {
        super(context);
        setBackgroundColor(0xffffffff);
    }

    @Override
    public void bind(HomeGoodsItemsBean data) {
        // Reset on every bind because a recycled view may still show them from an earlier item;
        // nothing later in bind turns them back on.
        iconTips.setVisibility(GONE);
        tvPlusPrice.setVisibility(GONE);
        goods = data;

        String url = data.getDefault_image();
        // A null or empty URL loads the default drawable directly. Otherwise that drawable is only
        // the placeholder while the URL loads.
        if (!TextUtils.isEmpty(url)) {
            Picasso.with(getContext()).load(url).placeholder(R.mipmap.bg_img_default).into(imgTitle);
        } else {
            Picasso.with(getContext()).load(R.mipmap.bg_img_default).placeholder(R.mipmap.bg_img_default).into(imgTitle);
        }

        tvTitle.setText(data.getGoods_name());
        tvDesc.setText(data.getGoods_des());
        tvPrice.setText("¥" + data.getPrice());
        tvCPrice.setText("¥" + data.getScPrice());
        // OR-ing the strike-through flag into the paint keeps the existing flags, so binding the
        // same view again changes nothing.
        tvCPrice.getPaint().setFlags(tvCPrice.getPaint().getFlags() | Paint.STRIKE_THRU_TEXT_FLAG);


        // The badge shows only for a non-empty value other than "0". For example "5" becomes "5%",
        // while "0" or an empty value hides it.
        if (!TextUtils.isEmpty(data.getScore_multiple()) && !TextUtils.equals(data.getScore_multiple(), "0")) {
            iconRightTop.setVisibility(VISIBLE);
            iconRightTop.setText(data.getScore_multiple() + "%");
        } else {
            iconRightTop.setVisibility(GONE);
        }

        String watermark = data.getWatermark();
        if (TextUtils.isEmpty(watermark)) {
            imgConter.setVisibility(GONE);
        } else {
            imgConter.setVisibility(VISIBLE);
            Picasso.with(getContext()).load(watermark).into(imgConter);
        }


        HomeGoodsItemsJdsInfoBean jdsInfo = data.getJdsInfo();
        if (jdsInfo != null) {
            aflJDS.setVisibility(VISIBLE);
            tvJDSName.setText(jdsInfo.getJdsName());
        } else {
            aflJDS.setVisibility(GONE);
        }

        setOnClickListener(this);
        btnBuy.setOnClickListener(this);
    }

    /**
     * Requires bind to have stored goods first; the card and btnBuy both use this handler.
     */
    @Override
    public void onClick(View v) {
        Bundle mBundle = new Bundle();
        mBundle.putString("goods_id", "" + goods.getData());
        UrlRouter.route(getContext(), "product_info", mBundle);
    }
}
