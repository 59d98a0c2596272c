/*
 * Reuses the clearance card for points goods, replacing the price label and button text after the
 * parent binds.
 */
package com.sellero.shop.adapter.view;

import android.content.Context;

import com.sellero.shop.R;
import com.sellero.shop.rpc.bean.item.HomeGoodsItemsBean;

import org.androidannotations.annotations.EViewGroup;

@EViewGroup(R.layout.view_item_home_clearence_layout)
public class GoodsSbjfItemView extends HomeClearenceItemView {
    public GoodsSbjfItemView(Context context) {
        super(context);
    }

    @Override
    public void bindItem(HomeGoodsItemsBean bean) {
        // The parent runs first so these two texts replace what it set; e.g. price "99" shows as
        // the points-price label followed by ¥99.
        super.bindItem(bean);
        priceText.setText("积分价：¥"+bean.getPrice());
        buyButton.setText("马上入手");
    }
}
