/*
 * Shows one home-page category as a picture and a name. bind sets the name and loads either the
 * item's picture URL or the bundled default, both through ImageTransformation.
 */
package com.sellero.shop.adapter.view;

import android.content.Context;
import android.text.TextUtils;
import android.widget.ImageView;
import android.widget.TextView;

import com.sellero.base.binder.ItemBinder;
import com.sellero.shop.R;
import com.sellero.shop.image.transform.ImageTransformation;
import com.sellero.shop.rpc.bean.item.HomeIndexCategoryItemsBean;
import com.zhy.autolayout.AutoLinearLayout;

import org.androidannotations.annotations.EViewGroup;
import org.androidannotations.annotations.ViewById;
import com.squareup.picasso.Picasso;

@EViewGroup(R.layout.view_item_main_category_layout)
public class CategoryItemView extends AutoLinearLayout implements ItemBinder<HomeIndexCategoryItemsBean> {

    @ViewById
    ImageView image;
    @ViewById
    TextView nameText;

    public CategoryItemView(Context context) {
        super(context);
    }

    @Override
    public void bind(HomeIndexCategoryItemsBean item) {
        nameText.setText(item.getName());
        // A null or empty URL picks the default picture. Both branches apply the same
        // transformation, so default and loaded pictures look alike.
        if (TextUtils.isEmpty(item.getImg())) {
            Picasso.with(getContext())
                    .load(R.mipmap.bg_img_default)
                    .transform(new ImageTransformation())
                    .into(image);
        } else {
            Picasso.with(getContext())
                    .load(item.getImg())
                    .transform(new ImageTransformation())
                    .into(image);
        }
    }
}
