/*
 * Binds one product line of a sub-order to a white row: image, name, quantity, total price, spec
 * and a return-policy label. Clicking the whole row opens that product's page. The widget fields
 * are assigned by the generated subclass before bind is called.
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
import com.sellero.shop.rpc.bean.item.entity.SubOrderItemBean;
import com.sellero.shop.util.UrlRouter;
import com.zhy.autolayout.AutoRelativeLayout;

import org.androidannotations.annotations.EViewGroup;
import org.androidannotations.annotations.ViewById;
import com.squareup.picasso.Picasso;

@EViewGroup(value = R.layout.view_item_order_ready_pay_new_item_shop_layout)
public class OrderReadyToPayShowShopItemView extends AutoRelativeLayout implements View.OnClickListener,ItemBinder<SubOrderItemBean> {

    @ViewById
    TextView refundLabel;

    @ViewById
    TextView nameText;

    @ViewById
    TextView specText;

    @ViewById
    TextView quantityText;

    @ViewById
    TextView priceText;

    @ViewById
    ImageView imageView;

    SubOrderItemBean item;

    public OrderReadyToPayShowShopItemView(Context context) {
        super(context);
        setBackgroundColor(Color.WHITE);
    }

    @Override
    public void bind(final SubOrderItemBean bean) {
        item = bean;
        // An empty URL skips loading and leaves whatever image the view already shows.
        if (!TextUtils.isEmpty(bean.getGood_img())) {
            Picasso.with(getContext()).load(bean.getGood_img()).fit().into(imageView);
        }
        nameText.setText(bean.getGood_name());
        quantityText.setText("×"+String.valueOf(bean.getGood_quantity()));
        priceText.setText("¥"+String.valueOf(bean.getGood_total_money()));

        // trim() requires a non-null spec from the bean. A blank spec clears the text, so a reused
        // row shows nothing.
        String spec = bean.getSpec_des().trim();
        if(!TextUtils.isEmpty(spec)){
            specText.setText("购买规格："+spec);
        }else{
            specText.setText("");
        }
        String stags = bean.getStags();
        // The label is hidden in every case, but its text is still set below.
        refundLabel.setVisibility(View.GONE);
        // contains is a substring test, so stags of "1,3" or "13" both select the seven-day return
        // text.
        if (!TextUtils.isEmpty(stags) && stags.contains("3")) {
            refundLabel.setText("7天退换");
        } else {
            refundLabel.setText("不可退换");
        }
        // A new listener set on each bind captures this bean, so a click routes to product_info
        // with its id as a string, for example 42 becomes "42".
        setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View view) {
                Bundle bundle = new Bundle();
                bundle.putString("goods_id",""+ bean.getGood_id());
                UrlRouter.route(getContext(),"product_info",bundle);
            }
        });
    }


    @Override
    public void onClick(View view) {

    }
}
