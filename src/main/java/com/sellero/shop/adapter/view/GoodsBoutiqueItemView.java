/*
 * Product card that reuses GoodsItemView's binding and adds a tap that routes to the product page
 * for the card's goods id.
 */
package com.sellero.shop.adapter.view;

import android.content.Context;
import android.os.Bundle;
import android.view.View;

import com.sellero.shop.R;
import com.sellero.shop.rpc.bean.item.HomeGoodsItemsBean;
import com.sellero.shop.util.UrlRouter;

import org.androidannotations.annotations.EViewGroup;

@EViewGroup(R.layout.view_item_goods_show_vertical_layout)
public class GoodsBoutiqueItemView extends GoodsItemView {

    public GoodsBoutiqueItemView(Context context) {
        super(context);
    }

    @Override
    public void bind(HomeGoodsItemsBean item) {
        super.bind(item);
        // A new listener is set on every bind and captures the current item, so a reused card
        // always opens the product it now shows.
        this.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                Bundle bundle = new Bundle();
                // Example: a goods id of 1024 is put as the string "1024" under goods_id and
                // routed to "product_info".
                bundle.putString("goods_id", item.getGoods_id() + "");
                UrlRouter.route(getContext(), "product_info", bundle);
            }
        });
    }
}
