/*
 * Row for one shop within an order awaiting payment. It shows the shop name and logo and lists the
 * shop's products through an adapter attached to a child linear layout.
 */
package com.sellero.shop.adapter.view;

import android.content.Context;
import android.graphics.Color;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.bumptech.glide.Glide;
import com.sellero.base.binder.ItemBinder;
import com.sellero.shop.R;
import com.sellero.shop.adapter.OrderReadyToPayShopItemAdapter;
import com.sellero.shop.rpc.bean.item.SubOrdersBean;
import com.commit451.adapterlayout.AdapterLinearLayout;
import com.zhy.autolayout.AutoRelativeLayout;

import org.androidannotations.annotations.AfterViews;
import org.androidannotations.annotations.Bean;
import org.androidannotations.annotations.EViewGroup;
import org.androidannotations.annotations.ViewById;

@EViewGroup(value = R.layout.view_item_order_ready_pay_new_item_shop_name_layout)
public class OrderReadyToPayShowShopNameView extends AutoRelativeLayout implements View.OnClickListener,ItemBinder<SubOrdersBean> {

    @ViewById
    TextView storeNameText;

    @ViewById
    ImageView logoView;

    @ViewById
    AdapterLinearLayout itemsLayout;

    /**
     * Assigned by the generated subclass at construction, before any views exist.
     */
    @Bean
    OrderReadyToPayShopItemAdapter adapter;

    SubOrdersBean subOrders;

    public OrderReadyToPayShowShopNameView(Context context) {
        super(context);

        setBackgroundColor(Color.WHITE);

    }

    /**
     * Runs only once views are bound, since itemsLayout is null before then.
     */
    @AfterViews
    void bindAdapter() {
        itemsLayout.setAdapter(adapter);
    }

    @Override
    public void bind(SubOrdersBean item) {
        subOrders = item;
        storeNameText.setText(item.getStore_name());
        // Glide shows the placeholder image while the logo loads.
        Glide.with(getContext()).load(item.getShop_logo()).placeholder(R.mipmap.bw).into(logoView);
        // Hands this shop's item list to the adapter that feeds itemsLayout.
        adapter.setData(item.getSub_order_item());
    }


    @Override
    public void onClick(View view) {

    }
}
