/*
 * Variant of GoodsShowItemView over the same horizontal layout that keeps its onClick routing: a
 * tap sends the bound bean's getData as goods_id to the product_info page.
 */
package com.sellero.shop.adapter.view;

import android.content.Context;
import android.os.Bundle;
import android.view.View;

import com.sellero.base.binder.ItemBinder;
import com.sellero.shop.R;
import com.sellero.shop.rpc.bean.item.HomeGoodsItemsBean;
import com.sellero.shop.util.UrlRouter;

import org.androidannotations.annotations.EViewGroup;

@EViewGroup(R.layout.view_item_goods_show_horizontal_layout)
public class GoodsShowItemYymgView extends GoodsShowItemView implements View.OnClickListener, ItemBinder<HomeGoodsItemsBean> {
    public GoodsShowItemYymgView(Context context) {
        super(context);
    }

    /**
     * Reads goods, so bind must have run first.
     */
    @Override
    public void onClick(View v) {
        Bundle mBundle = new Bundle();
        mBundle.putString("goods_id", "" + goods.getData());
        UrlRouter.route(getContext(), "product_info", mBundle);
    }
}
