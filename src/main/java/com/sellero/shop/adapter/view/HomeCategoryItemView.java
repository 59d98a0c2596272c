/*
 * Shows an icon and a title for one home category entry, filled from one of three category bean
 * types or from a local resource. Each bean bind loads the bean's image URL with the default image
 * as placeholder, or the default image itself when the URL is empty, then sets the title.
 */
package com.sellero.shop.adapter.view;

import android.content.Context;
import android.support.annotation.NonNull;
import android.text.TextUtils;
import android.widget.ImageView;
import android.widget.TextView;

import com.sellero.shop.R;
import com.sellero.shop.rpc.bean.HomeCategoryBean;
import com.sellero.shop.rpc.bean.HomeIndexCategoryBean_;
import com.sellero.shop.rpc.bean.item.HomeIndexCategoryItemsBean;
import com.zhy.autolayout.AutoLinearLayout;

import org.androidannotations.annotations.EViewGroup;
import org.androidannotations.annotations.ViewById;
import com.squareup.picasso.Picasso;

@EViewGroup(R.layout.view_item_home_category_layout)
public class HomeCategoryItemView extends AutoLinearLayout {

    @ViewById
    ImageView iconImage;

    @ViewById
    TextView titleText;

    public HomeCategoryItemView(@NonNull Context context) {
        super(context);

        // Set in the constructor so the icon and title stack vertically.
        setOrientation(VERTICAL);
    }

    /**
     * titleText is set only after the layout is inflated, so this must not be called before then.
     */
    public void setTextColor(int color) {
        titleText.setTextColor(color);
    }

    public void bindCategory(HomeCategoryBean bean) {
        if (!TextUtils.isEmpty(bean.getImg())) {
            Picasso.with(getContext())
                    .load(bean.getImg())
                    .placeholder(R.mipmap.bg_img_default)
                    .into(iconImage);
        } else {
            Picasso.with(getContext())
                    .load(R.mipmap.bg_img_default)
                    .into(iconImage);
        }
        titleText.setText(bean.getTitle());
    }

    public void bindCategoryItems(HomeIndexCategoryItemsBean bean) {
        if (!TextUtils.isEmpty(bean.getImg())) {
            Picasso.with(getContext())
                    .load(bean.getImg())
                    .placeholder(R.mipmap.bg_img_default)
                    .into(iconImage);
        } else {
            Picasso.with(getContext())
                    .load(R.mipmap.bg_img_default)
                    .into(iconImage);
        }
        // Takes the title from getName, while bindCategory uses getTitle.
        titleText.setText(bean.getName());
    }

    public void bindIndexCategory(HomeIndexCategoryBean_ indexCategory) {
        if (!TextUtils.isEmpty(indexCategory.getImg())) {
            Picasso.with(getContext())
                    .load(indexCategory.getImg())
                    .placeholder(R.mipmap.bg_img_default)
                    .into(iconImage);
        } else {
            Picasso.with(getContext())
                    .load(R.mipmap.bg_img_default)
                    .into(iconImage);
        }
        titleText.setText(indexCategory.getName());
    }

    /**
     * There is no empty check here; the resource id is loaded directly, with the default image as
     * placeholder.
     */
    public void showImageAndText(int resId, String text) {
        Picasso.with(getContext())
                .load(resId)
                .placeholder(R.mipmap.bg_img_default)
                .into(iconImage);
        titleText.setText(text);
    }
}
