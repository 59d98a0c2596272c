/*
 * Vertical goods card that reuses the parent's bind. It then shows the buy button, hides the
 * comparison price, the old price and the plus image, and makes a tap open product_info for the
 * bound item.
 */
package com.sellero.shop.adapter.view;

import android.content.Context;
import android.os.Bundle;
import android.view.View;
import android.widget.TextView;

import com.sellero.shop.R;
import com.sellero.shop.rpc.bean.item.HomeGoodsItemsBean;
import com.sellero.shop.util.UrlRouter;

import org.androidannotations.annotations.EViewGroup;
import org.androidannotations.annotations.ViewById;

@EViewGroup(R.layout.view_item_goods_show_vertical_layout)
public class GoodsYymgItemView extends GoodsItemView {

    @ViewById(R.id.btn_buy)
    TextView buyButton;

    public GoodsYymgItemView(Context context) {
        super(context);
    }

    @Override
    public void bind(final HomeGoodsItemsBean goods) {
        super.bind(goods);

        // Runs after super.bind, so these visibility settings are the ones left in place.
        buyButton.setVisibility(VISIBLE);
        scPriceText.setVisibility(GONE);
        oldPriceText.setVisibility(GONE);
        plusImage.setVisibility(GONE);

        // 跳转到商品详情页
        setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View view) {
                // goods is the bind argument captured by this listener. A new listener is set on
                // each bind, so a recycled view routes to its latest item.
                Bundle mBundle = new Bundle();
                mBundle.putString("goods_id", "" + goods.getData());
                UrlRouter.route(getContext(), "product_info", mBundle);
            }
        });
    }
}
