/*
 * Shows one goods tile: an image, a price and an older price drawn struck through. Tapping the
 * tile routes to product_info with the goods id.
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
import com.sellero.shop.rpc.bean.item.HomeGoodsItemsBean;
import com.sellero.shop.util.UrlRouter;
import com.zhy.autolayout.AutoRelativeLayout;

import org.androidannotations.annotations.EViewGroup;
import org.androidannotations.annotations.ViewById;
import com.squareup.picasso.Picasso;

@EViewGroup(R.layout.view_item_home_header_template_layout)
public class HomeHeaderTemplateItemView extends AutoRelativeLayout implements ItemBinder<HomeGoodsItemsBean> {
    @ViewById(R.id.imgTitle)
    ImageView image;

    @ViewById(R.id.tvPrice)
    TextView priceView;

    @ViewById(R.id.tvOldPrice)
    TextView oldPriceView;

    public HomeHeaderTemplateItemView(Context context) {
        super(context);
    }

    @Override
    public void bind(final HomeGoodsItemsBean goods) {
        String icon = goods.getDefault_image();
        // An empty image address skips loading, so the image view keeps whatever it showed before.
        if (!TextUtils.isEmpty(icon)) {
            Picasso.with(getContext())
                    .load(icon)
                    .into(image);
        }

        // Each price is shown as a yen sign followed by the value's string form.
        priceView.setText("¥" + goods.getPrice());

        oldPriceView.setText("¥" + goods.getScPrice());
        // Strike-through is added to the paint's existing flag set.
        oldPriceView.getPaint().setFlags(oldPriceView.getPaint().getFlags() | Paint.STRIKE_THRU_TEXT_FLAG);

        // Each bind replaces the listener, so a tap always opens the most recently bound goods.
        setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                Bundle args = new Bundle();
                // Concatenating with "" turns a null data value into the text "null".
                args.putString("goods_id", "" + goods.getData());
                UrlRouter.route(getContext(), "product_info", args);
            }
        });
    }
}
