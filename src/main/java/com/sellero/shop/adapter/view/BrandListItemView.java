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

/**
 * Brand tile with a logo and a title. It has no ItemBinder, so callers invoke bindData directly.
 */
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
        // An empty image URL skips the image request and leaves the ImageView unchanged.
        if (!TextUtils.isEmpty(item.getImagea())) {
            com.f.a.v.a(getContext())
                    .a(item.getImagea())
                    .a(R.mipmap.bg_img_default)
                    .a(image);
        }
        // The title is set on every bind, even when it is empty or null.
        title.setText(item.getTitle());
    }
}
