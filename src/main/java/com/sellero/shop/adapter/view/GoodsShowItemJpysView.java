/*
 * Horizontal goods card that reuses GoodsShowItemView's binding and, as its own click listener,
 * routes to the product page.
 */
package com.sellero.shop.adapter.view;

import android.content.Context;
import android.os.Bundle;
import android.view.View;

import com.sellero.base.binder.ItemBinder;
import com.sellero.shop.R;
import com.sellero.shop.util.UrlRouter;
import com.sellero.shop.rpc.bean.item.HomeGoodsItemsBean;

import org.androidannotations.annotations.EViewGroup;

@EViewGroup(R.layout.view_item_goods_show_horizontal_layout)
public class GoodsShowItemJpysView extends GoodsShowItemView implements View.OnClickListener, ItemBinder<HomeGoodsItemsBean> {
    public GoodsShowItemJpysView(Context context) {
        super(context);
    }

    @Override
    public void onClick(View v) {
                    // The goods id is the data value of the parent's goods field, turned into a
                    // string by concatenation, so a null value is sent as "null".
                    Bundle argument = new Bundle();
                    argument.putString("goods_id", "" + goods.getData());
                    UrlRouter.route(getContext(), "product_info", argument);
    }
}
