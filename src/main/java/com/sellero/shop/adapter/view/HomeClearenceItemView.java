/*
 * Shows one clearance goods cell: bindItem fills the image, title, price and an optional corner
 * icon from a HomeGoodsItemsBean. Which icon appears depends on state stored earlier by
 * setExtraInt or setExtraText. Those calls must therefore come before bindItem, and values set
 * afterwards only show on the next bindItem. The view fields are assigned by
 * HomeClearenceItemView_ after it inflates the layout, so an instance created directly from this
 * class has them null.
 */
package com.sellero.shop.adapter.view;

import android.content.Context;
import android.graphics.Color;
import android.text.TextUtils;
import android.widget.ImageView;
import android.widget.TextView;

import com.sellero.base.binder.GoodsItemBinder;
import com.sellero.shop.R;
import com.sellero.shop.rpc.bean.item.HomeGoodsItemsBean;
import com.squareup.picasso.Picasso;
import com.zhy.autolayout.AutoRelativeLayout;

import org.androidannotations.annotations.EViewGroup;
import org.androidannotations.annotations.ViewById;

/**
 * 首页清仓专用单元View
 */
@EViewGroup(R.layout.view_item_home_clearence_layout)
public class HomeClearenceItemView extends AutoRelativeLayout implements
        GoodsItemBinder<HomeGoodsItemsBean> {

    @ViewById
    ImageView goodsImage;
    //角标
    @ViewById
    ImageView tipsIcon;

    @ViewById
    TextView titleText;
    @ViewById
    TextView priceText;
    @ViewById
    TextView buyButton;

    /**
     * tipsResId and tipsUrl are stored separately, but hasTips is overwritten by whichever of
     * setExtraInt or setExtraText runs last; e.g. setExtraText(true, url) followed by
     * setExtraInt(false, 0) hides the icon even though the URL is kept.
     */
    int tipsResId;
    String tipsUrl;
    boolean hasTips = false;

    public HomeClearenceItemView(Context context) {
        super(context);
        setBackgroundColor(Color.WHITE);
        AutoRelativeLayout.LayoutParams layoutParams = new AutoRelativeLayout.LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT);
        // setMargins takes pixel values.
        layoutParams.setMargins(5, 5, 5, 5);
        setLayoutParams(layoutParams);
    }

    @Override
    public void bindHeader(String title, String tips, String url) {

    }

    @Override
    public void bindHeaderRes(int res, String tips, String url) {

    }

    @Override
    public void setExtraInt(boolean hasTips, int resId) {
        this.hasTips = hasTips;
        this.tipsResId = resId;
    }

    @Override
    public void setExtraText(boolean hasTips, String text) {
        this.hasTips = hasTips;
        this.tipsUrl = text;
    }

    @Override
    public void bindItem(HomeGoodsItemsBean goodsInfo) {
        // The product image is loaded only when default_image is non-empty; otherwise goodsImage
        // shows the default image.
        if (!TextUtils.isEmpty(goodsInfo.getDefault_image())) {
            Picasso.with(getContext()).load(goodsInfo.getDefault_image()).placeholder(R.mipmap.bg_img_default).into(goodsImage);
        } else {
            // Cancelling first stops a still-pending load for an earlier item from landing in this
            // reused view after the default image has been set.
            Picasso.with(getContext()).cancelRequest(goodsImage);
            goodsImage.setImageResource(R.mipmap.bg_img_default);
        }

        String title = goodsInfo.getGoods_title();
        if (TextUtils.isEmpty(title)) {
            title = goodsInfo.getGoods_name();
        }

        titleText.setText(title);
        priceText.setText("清仓价：¥" + goodsInfo.getPrice());
        // A URL wins over a resource id: with hasTips true and both set, only the URL is loaded,
        // and with neither set the icon is hidden. The icon is made visible before each load
        // because an earlier bind may have left it GONE.
        if (hasTips) {
            if (!TextUtils.isEmpty(tipsUrl)) {
                tipsIcon.setVisibility(VISIBLE);
                Picasso.with(getContext()).load(tipsUrl).into(tipsIcon);
            } else if (tipsResId != 0) {
                tipsIcon.setVisibility(VISIBLE);
                Picasso.with(getContext()).load(tipsResId).into(tipsIcon);
            } else {
                tipsIcon.setVisibility(GONE);
            }
        } else {
            tipsIcon.setVisibility(GONE);
        }
    }

}
