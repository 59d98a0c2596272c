/*
 * Header that holds one title ImageView and exposes it through ImageViewProvider.getImageView; it
 * has no listeners or data of its own.
 */
package com.sellero.shop.fragment.goods.view;

import android.content.Context;
import android.widget.ImageView;

import com.sellero.shop.R;
import com.sellero.shop.fragment.goods.ImageViewProvider;
import com.zhy.autolayout.AutoRelativeLayout;

import org.androidannotations.annotations.EViewGroup;
import org.androidannotations.annotations.ViewById;

/**
 * 图片标题
 */
@EViewGroup(R.layout.view_header_goods_linear_show_image_with_mrxp_layout)
public class GoodsLinearShowHeaderImageWithMRXPView extends AutoRelativeLayout implements ImageViewProvider {

    @ViewById
    ImageView titleImage;

    public GoodsLinearShowHeaderImageWithMRXPView(Context context) {
        super(context);
    }

    /**
     * Returns null until titleImage is bound by the subclass's onViewChanged.
     */
    @Override
    public ImageView getImageView() {
        return titleImage;
    }
}
