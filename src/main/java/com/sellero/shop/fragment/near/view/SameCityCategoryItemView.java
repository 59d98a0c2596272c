/*
 * Displays a same-city category as an icon and a label stacked vertically. bind loads the category
 * image with Picasso, using the default drawable as placeholder and fitting the image to the icon.
 * When the image id is empty it loads only the default drawable. setTextColor recolors the label.
 */
package com.sellero.shop.fragment.near.view;

import android.content.Context;
import android.support.annotation.NonNull;
import android.text.TextUtils;
import android.widget.ImageView;
import android.widget.TextView;

import com.sellero.shop.R;
import com.sellero.shop.rpc.bean.item.SameCityCatsItem;
import com.squareup.picasso.Picasso;
import com.zhy.autolayout.AutoLinearLayout;

import org.androidannotations.annotations.EViewGroup;
import org.androidannotations.annotations.ViewById;

@EViewGroup(R.layout.view_item_home_category_layout)
public class SameCityCategoryItemView extends AutoLinearLayout {

    @ViewById ImageView icon;
    @ViewById TextView label;

    public SameCityCategoryItemView(@NonNull Context context) {
        super(context);
        // Set in the constructor, before the layout's children are added, so they stack top to
        // bottom.
        setOrientation(VERTICAL);
    }

    public void bind(SameCityCatsItem item) {
        if (!TextUtils.isEmpty(item.getImage_id())) {
            Picasso.with(getContext())
                    .load("http://lifeapi.shop.example/v1/images/" + item.getImage_id())
                    .placeholder(R.mipmap.bg_img_default)
                    .fit()
                    .into(icon);
        } else {
            Picasso.with(getContext())
                    .load(R.mipmap.bg_img_default)
                    .into(icon);
        }
        label.setText(item.getName());
    }

    public void setTextColor(int color) {
        label.setTextColor(color);
    }
}
