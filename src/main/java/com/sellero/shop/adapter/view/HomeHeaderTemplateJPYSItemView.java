/*
 * A home header item view that keeps its parent's layout and binding but, when tapped, opens the
 * "product_info" route with the bound bean's data as the goods id.
 */
package com.sellero.shop.adapter.view;

import android.content.Context;
import android.os.Bundle;
import android.view.View;

import com.sellero.shop.R;
import com.sellero.shop.rpc.bean.item.HomeGoodsItemsBean;
import com.sellero.shop.util.UrlRouter;

import org.androidannotations.annotations.EViewGroup;

@EViewGroup(R.layout.view_item_home_header_template_layout)
public class HomeHeaderTemplateJPYSItemView extends HomeHeaderTemplateItemView {

    public HomeHeaderTemplateJPYSItemView(Context context) {
        super(context);
    }

    @Override
    public void bind(final HomeGoodsItemsBean bean) {
        super.bind(bean);
        setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Bundle bundle = new Bundle();
                // Concatenating with "" turns whatever getData returns into text, so a null value
                // is sent as the string "null" rather than throwing.
                bundle.putString("goods_id", "" + bean.getData());
                UrlRouter.route(getContext(), "product_info", bundle);
            }
        });
    }
}
