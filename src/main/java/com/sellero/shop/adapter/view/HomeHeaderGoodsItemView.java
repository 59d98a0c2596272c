/*
 * Shows one category goods entry on the home header: bind fills the image, title, current price
 * and struck-through old price from a HomeIndexCategoryGoodsBean, and makes the whole view a click
 * target that routes to the product page. The view fields are null until HomeHeaderGoodsItemView_
 * assigns them after inflating the layout. bind must therefore run only on an inflated instance,
 * such as one from HomeHeaderGoodsItemView_.newInstance.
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
import com.sellero.shop.image.transform.RoundedCornersTransform;
import com.sellero.shop.util.UrlRouter;
import com.sellero.shop.rpc.bean.item.HomeIndexCategoryGoodsBean;
import com.squareup.picasso.Picasso;
import com.zhy.autolayout.AutoRelativeLayout;

import org.androidannotations.annotations.EViewGroup;
import org.androidannotations.annotations.ViewById;

// 首页分类商品条目
@EViewGroup(R.layout.view_item_home_header_goods_layout)
public class HomeHeaderGoodsItemView extends AutoRelativeLayout implements ItemBinder<HomeIndexCategoryGoodsBean> {
    /**
     * These fields stay null here; onViewChanged in HomeHeaderGoodsItemView_ assigns each one by
     * id from the inflated layout.
     */
    @ViewById
    ImageView image;
    @ViewById
    TextView title;
    @ViewById
    TextView price;
    @ViewById
    TextView scPrice;
    @ViewById
    TextView oldPriceTip;

    public HomeHeaderGoodsItemView(Context context) {
        super(context);
    }

    @Override
    public void bind(final HomeIndexCategoryGoodsBean bean) {
        // 主图
        String itemImage = bean.getImage();
        // An empty or null image string loads the default bitmap itself, so a reused view gets the
        // placeholder instead of keeping its previous picture. Both paths round the corners with
        // radius 16.
        if (!TextUtils.isEmpty(itemImage)) {
            Picasso.with(getContext()).load(itemImage).placeholder(R.mipmap.bg_img_default)
                    .transform(new RoundedCornersTransform(16)).into(image);
        } else {
            Picasso.with(getContext()).load(R.mipmap.bg_img_default)
                    .transform(new RoundedCornersTransform(16)).into(image);
        }
        // 标题
        title.setText(bean.getTitle());
        // 现价
        price.setText(bean.getPrice());
        // 原价
        scPrice.setText(bean.getScprice());
        // setFlags replaces the paint's whole flag set rather than adding to it, so the current
        // flags on these two paints are combined with the strike-through flag before setting.
        scPrice.getPaint().setFlags(scPrice.getPaint().getFlags() | Paint.STRIKE_THRU_TEXT_FLAG);
        // 划线
        oldPriceTip.getPaint().setFlags(oldPriceTip.getPaint().getFlags() | Paint.STRIKE_THRU_TEXT_FLAG);
        // 点击事件
        setOnClickListener(new OnClickListener() {
            // The listener captures this bind's bean. Each bind installs a new listener in place
            // of the old one, so a click always routes with the data bound last.
            @Override
            public void onClick(View v) {
                Bundle bundle = new Bundle();
                // Concatenating with an empty string turns whatever getData returns into text, so
                // a null value is passed on as the string "null" rather than throwing.
                bundle.putString("goods_id", "" + bean.getData());
                UrlRouter.route(getContext(), "product_info", bundle);
            }
        });
    }
}
