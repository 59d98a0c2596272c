/*
 * Shows one goods entry as a vertical white card and binds a HomeGoodsItemsBean into it. The
 * fields filled are image, name, struck-through prices, an optional watermark, an optional block
 * named from the bean's jds info, a vender tip icon and a score percentage. bind also sets a click
 * that routes to the product page with the goods id. The view fields are assigned by the inflating
 * subclass, so bind must only run after its onFinishInflate.
 */
package com.sellero.shop.adapter.view;

import android.content.Context;
import android.graphics.Paint;
import android.os.Bundle;
import android.text.TextUtils;
import android.util.Log;
import android.view.View;
import android.widget.AbsListView;
import android.widget.ImageView;
import android.widget.TextView;

import com.sellero.base.binder.ItemBinder;
import com.sellero.shop.R;
import com.sellero.shop.util.UrlRouter;
import com.sellero.shop.rpc.bean.item.HomeGoodsItemsBean;
import com.sellero.shop.rpc.bean.item.entity.HomeGoodsItemsJdsInfoBean;
import com.zhy.autolayout.AutoLinearLayout;

import org.androidannotations.annotations.EViewGroup;
import org.androidannotations.annotations.ViewById;
import com.squareup.picasso.Picasso;

@EViewGroup(R.layout.view_item_goods_show_vertical_layout)
public class GoodsItemView extends AutoLinearLayout implements ItemBinder<HomeGoodsItemsBean> {
    /**
     * Assigned by id lookups in the subclass, whose ids do not always match these field names.
     */
    @ViewById
    ImageView icon, iconTips;
    @ViewById
    ImageView watermarkImage;
    @ViewById
    ImageView plusImage;
    @ViewById
    TextView nameText, descText;//商品名、商品描述
    @ViewById
    TextView scoreText;//积分倍数
    @ViewById
    TextView priceText;//价格
    @ViewById
    TextView scPriceText;//市场价
    @ViewById
    TextView oldPriceText;
    @ViewById
    TextView jdsNameText;
    @ViewById
    View jdsLayout;
    int descVisibility = View.GONE;

    public GoodsItemView(Context context) {
        super(context);
        setOrientation(VERTICAL);
        setBackgroundColor(0xFFFFFFFF);
        if (getParent() instanceof AbsListView) {
            setLayoutParams(new AbsListView.LayoutParams(AbsListView.LayoutParams.MATCH_PARENT, AbsListView.LayoutParams.MATCH_PARENT));
        }
    }

    @Override
    public void bind(final HomeGoodsItemsBean bean) {
        try {
            // Made visible up front; the vender branch below decides whether it gets an image or
            // is cleared.
            iconTips.setVisibility(View.VISIBLE);
            Log.e("toString", bean.toString());
            // A null or empty URL loads the default resource, so a reused view shows the
            // placeholder rather than its previous image.
            if (!TextUtils.isEmpty(bean.getDefault_image())) {
                Picasso.with(getContext()).load(bean.getDefault_image()).placeholder(R.mipmap.bg_img_default).into(icon);
            } else {
                Picasso.with(getContext()).load(R.mipmap.bg_img_default).placeholder(R.mipmap.bg_img_default).into(icon);
            }
            String goods_name = bean.getGoods_name();
            String goods_des = bean.getGoods_des();
            // Falls back to the goods title when the name is null or empty.
            nameText.setText(TextUtils.isEmpty(goods_name)?bean.getGoods_title():goods_name);
            priceText.setText(bean.getPrice());
            scPriceText.setText(bean.getScPrice());
            // Strike-through is added to the paint's existing flag set.
            scPriceText.getPaint().setFlags(scPriceText.getPaint().getFlags() | Paint.STRIKE_THRU_TEXT_FLAG);
            // The same flag is added here, though bind sets no text on this view.
            oldPriceText.getPaint().setFlags(oldPriceText.getPaint().getFlags() | Paint.STRIKE_THRU_TEXT_FLAG);
            String watermark = bean.getWatermark();
            // A null or empty watermark hides the image view; otherwise it is shown and loaded.
            if (TextUtils.isEmpty(watermark)) {
                watermarkImage.setVisibility(GONE);
            } else {
                watermarkImage.setVisibility(VISIBLE);
                Picasso.with(getContext()).load(watermark).into(watermarkImage);
            }
            HomeGoodsItemsJdsInfoBean jdsInfo = bean.getJdsInfo();
            // The block and its name text are shown only when the bean carries jds info.
            if (jdsInfo != null) {
                jdsLayout.setVisibility(VISIBLE);
                jdsNameText.setText(jdsInfo.getJdsName());
            } else {
                jdsLayout.setVisibility(GONE);
            }
            // Only the value 1 loads the vender tip. Any other value clears iconTips.
            if (bean.getIs_vender() == 1) {
                loadImage(R.mipmap.bg_goods_vander);
            } else {
                // Cancelling first stops a pending load for this reused view from setting an image
                // after it is cleared.
                Picasso.with(getContext()).cancelRequest(iconTips);
                iconTips.setImageDrawable(null);
            }

            // Hidden for null, empty or exactly "0"; otherwise shown with a percent sign, e.g. "5"
            // shows as "5%".
            if (TextUtils.isEmpty(bean.getScore_multiple()) ||TextUtils.equals(bean.getScore_multiple(), "0")
                    ) {
                scoreText.setVisibility(GONE);
            } else {
                scoreText.setVisibility(VISIBLE);
                scoreText.setText(bean.getScore_multiple() + "%");
            }

            // A new listener replaces the old one on each bind, so a reused view routes with the
            // bean it shows now. The id is turned into a string by concatenation.
            setOnClickListener(new OnClickListener() {
                @Override
                public void onClick(View view) {
                    Bundle argument = new Bundle();
                    argument.putString("goods_id", "" + bean.getGoods_id());
                    UrlRouter.route(getContext(), "product_info", argument);
                }
            });
        } catch (Exception e) {

        }
    }

    /**
     * Always shows the tip view but only loads when url is non-empty, so an empty url keeps
     * whatever image it already had.
     */
    public void loadImage(String url) {
        iconTips.setVisibility(VISIBLE);
        if (!TextUtils.isEmpty(url)) {
            Picasso.with(getContext()).load(url).into(iconTips);
        }
    }

    /**
     * Shows the tip view and loads the given drawable resource into it.
     */
    public void loadImage(int res) {
        iconTips.setVisibility(VISIBLE);
        Picasso.with(getContext()).load(res).into(iconTips);
    }

    public void setDescVisible(int visibility) {
        descVisibility = visibility;
    }
}
