/*
 * Shows one brand as a picture and a title. bindData loads the picture URL with Picasso only when
 * it is present, and always sets the title.
 */
package com.sellero.shop.adapter.view;

import android.content.Context;
import android.support.annotation.NonNull;
import android.text.TextUtils;
import android.widget.ImageView;
import android.widget.TextView;

import com.sellero.shop.R;
import com.sellero.shop.rpc.bean.BrandIndexBrandListBean;
import com.zhy.autolayout.AutoRelativeLayout;

import org.androidannotations.annotations.EViewGroup;
import org.androidannotations.annotations.ViewById;
import com.squareup.picasso.Picasso;

@EViewGroup(R.layout.view_header_goods_linear_show_brand_item_layout)
public class BrandListItemView extends AutoRelativeLayout {

    @ViewById
    ImageView image;
    @ViewById
    TextView title;

    public BrandListItemView(@NonNull Context context) {
        super(context);
    }

    public void bindData(BrandIndexBrandListBean item) {
        // With a null or empty URL no load starts, and the image view keeps whatever it held
        // before.
        if (!TextUtils.isEmpty(item.getImagea())) {
            Picasso.with(getContext())
                    .load(item.getImagea())
                    .placeholder(R.mipmap.bg_img_default)
                    .into(image);
        }
        title.setText(item.getTitle());
    }
}
