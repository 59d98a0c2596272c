/*
 * Shows one HotGoodsListsBean as a white item with an image, a title and a price, and opens the
 * product page when the image is tapped. RelevantListsItemView_ assigns the three views after
 * inflating its layout, so bind depends on that.
 */
package com.sellero.shop.adapter.view;

import android.content.Context;
import android.graphics.Color;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.sellero.base.binder.ItemBinder;
import com.sellero.shop.R;
import com.sellero.shop.image.transform.CircleTransform;
import com.sellero.shop.rpc.bean.HotGoodsListsBean;
import com.sellero.shop.util.UrlRouter;
import com.squareup.picasso.Picasso;
import com.zhy.autolayout.AutoRelativeLayout;

import org.androidannotations.annotations.EViewGroup;
import org.androidannotations.annotations.ViewById;

@EViewGroup(R.layout.view_item_hot_goods_lists_layout)
public class RelevantListsItemView extends AutoRelativeLayout
        implements ItemBinder<HotGoodsListsBean> {

    @ViewById
    ImageView imageView;
    @ViewById
    TextView titleText;
    @ViewById
    TextView priceText;

    public RelevantListsItemView(Context context) {
        super(context);
        setBackgroundColor(Color.WHITE);
    }

    @Override
    public void bind(final HotGoodsListsBean bean) {
        // With an image URL, the default drawable is only the placeholder. Without one, the
        // default drawable is loaded directly and passed through CircleTransform, so only this
        // fallback is drawn circular.
        if (!TextUtils.isEmpty(bean.getDefault_image())) {
            Picasso.with(getContext())
                    .load(bean.getDefault_image())
                    .placeholder(R.mipmap.bg_img_default)
                    .into(imageView);
        } else {
            Picasso.with(getContext())
                    .load(R.mipmap.bg_img_default)
                    .transform(new CircleTransform())
                    .into(imageView);
        }
        titleText.setText(bean.getGoods_title());
        priceText.setText("\u00a5" + bean.getPrice());

        // Only the image reacts to taps, not the whole item. The listener is reset on every bind
        // and captures the current bean.
        imageView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                Bundle bundle = new Bundle();
                // The goods id is turned into a string and passed to the product_info route under
                // goods_id, so id 105 puts "105" in the bundle.
                bundle.putString("goods_id", bean.getGoods_id() + "");
                UrlRouter.route(getContext(), "product_info", bundle);
            }
        });
    }

}
